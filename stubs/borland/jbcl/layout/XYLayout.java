// Stand-in for Borland JBCL's XYLayout, which no registry serves: only what this program calls.
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/** Places each component at its XYConstraints inside the insets; setWidth and setHeight give the preferred size. */
public class XYLayout implements LayoutManager2 {
    int width = -1, height = -1;
    Hashtable constraints = new Hashtable();

    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof XYConstraints) constraints.put(comp, constraint);
    }
    public void addLayoutComponent(String name, Component comp) { }
    public void removeLayoutComponent(Component comp) { constraints.remove(comp); }

    XYConstraints constraintsOf(Component comp) {
        XYConstraints c = (XYConstraints) constraints.get(comp);
        return c == null ? new XYConstraints(0, 0, -1, -1) : c;
    }

    Dimension sizeOf(Component comp) {
        XYConstraints c = constraintsOf(comp);
        Dimension d = comp.getPreferredSize();
        return new Dimension(c.width < 0 ? d.width : c.width, c.height < 0 ? d.height : c.height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = width, h = height;
        if (w < 0 || h < 0) {
            int mw = 0, mh = 0;
            for (Component comp : parent.getComponents()) {
                XYConstraints c = constraintsOf(comp);
                Dimension d = sizeOf(comp);
                mw = Math.max(mw, c.x + d.width);
                mh = Math.max(mh, c.y + d.height);
            }
            if (w < 0) w = mw;
            if (h < 0) h = mh;
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }
    public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
    public Dimension maximumLayoutSize(Container parent) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }
    public float getLayoutAlignmentX(Container parent) { return 0.5f; }
    public float getLayoutAlignmentY(Container parent) { return 0.5f; }
    public void invalidateLayout(Container parent) { }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component comp : parent.getComponents()) {
            XYConstraints c = constraintsOf(comp);
            Dimension d = sizeOf(comp);
            comp.setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
        }
    }
}
