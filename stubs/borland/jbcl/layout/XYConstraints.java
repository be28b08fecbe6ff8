// Stand-in for Borland JBCL's XYConstraints, which no registry serves: only what this program calls.
package borland.jbcl.layout;

/** Where a component goes in an XYLayout; a width or height of -1 means its preferred one. */
public class XYConstraints {
    public int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
