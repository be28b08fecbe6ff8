/** A 3D point with double coordinates that a Matrix44 can transform. */
public class DPoint3 {
    public double x, y, z;

    public DPoint3() { }

    public DPoint3(double x, double y, double z) { move(x, y, z); }

    /** Sets the coordinates. */
    public void move(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Replaces this point by m times it (homogeneous, w = 1; m is affine). */
    public void transform(Matrix44 m) {
        double[][] a = m.m;
        move(a[0][0] * x + a[0][1] * y + a[0][2] * z + a[0][3],
                a[1][0] * x + a[1][1] * y + a[1][2] * z + a[1][3],
                a[2][0] * x + a[2][1] * y + a[2][2] * z + a[2][3]);
    }
}
