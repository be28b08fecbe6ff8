/** A 4x4 homogeneous transform matrix (column vectors: p' = M p). */
public class Matrix44 {
    /** Elements, m[row][column]. */
    double[][] m = new double[4][4];

    /** The identity. */
    public Matrix44() {
        for (int i = 0; i < 4; i++)
            m[i][i] = 1;
    }

    /** Uniform scaling by s. */
    public static Matrix44 scale(double s) {
        Matrix44 r = new Matrix44();
        r.m[0][0] = r.m[1][1] = r.m[2][2] = s;
        return r;
    }

    /** Translation by (dx, dy, dz). */
    public static Matrix44 translate(double dx, double dy, double dz) {
        Matrix44 r = new Matrix44();
        r.m[0][3] = dx;
        r.m[1][3] = dy;
        r.m[2][3] = dz;
        return r;
    }

    /** Rotation about the x axis by the given degrees. */
    public static Matrix44 rotx(double degrees) {
        double a = Math.toRadians(degrees), c = Math.cos(a), s = Math.sin(a);
        Matrix44 r = new Matrix44();
        r.m[1][1] = c;
        r.m[1][2] = -s;
        r.m[2][1] = s;
        r.m[2][2] = c;
        return r;
    }

    /** Rotation about the z axis by the given degrees. */
    public static Matrix44 rotz(double degrees) {
        double a = Math.toRadians(degrees), c = Math.cos(a), s = Math.sin(a);
        Matrix44 r = new Matrix44();
        r.m[0][0] = c;
        r.m[0][1] = -s;
        r.m[1][0] = s;
        r.m[1][1] = c;
        return r;
    }

    /** Returns this * other, i.e. other is applied first. */
    public Matrix44 mult(Matrix44 other) {
        Matrix44 r = new Matrix44();
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                double sum = 0;
                for (int k = 0; k < 4; k++)
                    sum += m[i][k] * other.m[k][j];
                r.m[i][j] = sum;
            }
        return r;
    }
}
