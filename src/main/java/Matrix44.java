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
    public static Matrix44 rotx(double degrees) { return rot(1, 2, degrees); }

    /** Rotation about the z axis by the given degrees. */
    public static Matrix44 rotz(double degrees) { return rot(0, 1, degrees); }

    /** Rotation turning axis i towards axis j. */
    private static Matrix44 rot(int i, int j, double degrees) {
        double a = Math.toRadians(degrees);
        Matrix44 r = new Matrix44();
        r.m[i][i] = r.m[j][j] = Math.cos(a);
        r.m[j][i] = Math.sin(a);
        r.m[i][j] = -Math.sin(a);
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
