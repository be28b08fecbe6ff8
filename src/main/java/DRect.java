/** A rectangle with double coordinates. */
public class DRect {
    public double x, y, width, height;

    /**
     * Stores the four values as given; width and height are not checked for sign.
     */
    public DRect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
