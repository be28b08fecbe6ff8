import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** A panel showing an OffsetCanvas through a port with a vertical and a horizontal scrollbar. */
public class ViewingPanel extends Panel {
    private OffsetCanvas canvas_;
    private Scrollbar vbar_ = new Scrollbar(Scrollbar.VERTICAL);
    private Scrollbar hbar_ = new Scrollbar(Scrollbar.HORIZONTAL);

    public ViewingPanel(OffsetCanvas c) {
        canvas_ = c;
        setLayout(new BorderLayout());
        add(c, BorderLayout.CENTER);
        add(vbar_, BorderLayout.EAST);
        add(hbar_, BorderLayout.SOUTH);
        // a scrollbar's value is the canvas offset; move the canvas by the difference
        hbar_.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                canvas_.setOffsets(e.getValue() - canvas_.getOffset().x, 0, false);
            }
        });
        vbar_.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                canvas_.setOffsets(0, e.getValue() - canvas_.getOffset().y, false);
            }
        });
        c.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                canvas_.setOffsets(0, 0, true);
                updateScrollbars();
            }
        });
    }

    /** The visible size of the canvas. */
    public DDimension getPortSize() {
        Dimension d = canvas_.getSize();
        return new DDimension(d.width, d.height);
    }

    public DDimension getContentSize() { return canvas_.contentsSize(); }

    /** Moves the canvas offset to exactly (x, y), negative allowed, and sets the scrollbars. */
    public void scrollTo(int x, int y) {
        DPoint off = canvas_.getOffset();
        canvas_.setOffsets(x - off.x, y - off.y, false);
        updateScrollbars();
    }

    /** Sets the scrollbar ranges from the content and port sizes and the current offset. */
    public void updateScrollbars() {
        DDimension port = getPortSize(), content = getContentSize();
        DPoint off = canvas_.getOffset();
        setBar(hbar_, (int) Math.round(off.x), (int) port.width, (int) Math.ceil(content.width));
        setBar(vbar_, (int) Math.round(off.y), (int) port.height, (int) Math.ceil(content.height));
    }

    /** Range covers 0..content and also the current offset if that lies outside it. */
    private static void setBar(Scrollbar b, int value, int port, int content) {
        int visible = Math.max(1, port);
        int min = Math.min(0, value);
        int max = Math.max(content, value + visible);
        b.setValues(value, visible, min, max);
        b.setUnitIncrement(10);
        b.setBlockIncrement(Math.max(1, visible * 9 / 10));
    }
}
