import java.awt.Canvas;

/** 
 * inherit from java.awt.Canvas.
 * define methods needed for scrolling in a canvas */
public abstract class OffsetCanvas extends Canvas {
    /** indicates component has resized */
    public static int RESIZE = 32450;
    /** indicates the offset labels have changed */
    public static int LABEL = 32451;
/** @param dx horizontal difference between new offset and any previous
    @param dy vertical difference between new offset and any previous
    @param grow indicates if the canvas size has changed */
    public abstract void setOffsets(double dx, double dy, boolean grow);
    /**
     * Scrolling code reads the size of the contents and the current offset through these.
     */
    public abstract DDimension contentsSize();
    public abstract DPoint getOffset();
}
