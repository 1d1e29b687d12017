package DataStructures;

import Math.Approximate;

/**
 * Class Point3D
 * Defines a point in 3D, and the rotate method takes two input values and
 * rotates along the horizontal then vertical axis
 *
 */

public class Point3D
{
    public double x;
    public double y;
    public double z;

    public static final Point3D ORIGIN = new Point3D(0, 0, 0);

    /**
     * Create a Point3D with the input location values
     *
     * @param x Input co-ordinate
     * @param y Input co-ordinate
     * @param z Input co-ordinate
     */
    public Point3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Create a Point3D at the location of another
     *
     * @param p The Point3D to copy
     */
    public Point3D(Point3D p)
    {
        this(p.x, p.y, p.z);
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public void setZ(double z)
    {
        this.z = z;
    }

    /**
     * Compare by x, then y, then z, ascending
     *
     * @param p The Point3D to compare with
     * @return A negative, zero or positive value as this Point3D is before, at or after p
     */
    public int compareTo(Point3D p)
    {
        int c = Double.compare(x, p.x);
        if (c == 0)
        {
            c = Double.compare(y, p.y);
        }
        return c == 0 ? Double.compare(z, p.z) : c;
    }

    /**
     * Compare if two Point3D objects are within a millimetre of each other on every axis
     *
     * @param p The Point3D to compare with
     * @return True if the positions are approximately equal
     */
    public boolean approximatelyEquals(Point3D p)
    {
        return Approximate.isApproimatelyEquals(x, p.x, 1E-3) && Approximate.isApproimatelyEquals(y, p.y, 1E-3)
               && Approximate.isApproimatelyEquals(z, p.z, 1E-3);
    }

    /**
     * Make a copy of this Point3D
     *
     * @return A copy of this Point3D as a Object
     */
    public Object clone()
    {
        return new Point3D(new Double(x), new Double(y), new Double(z));
    }

    /**
     * Convert this Point3D to a string representation of the form (x,y,z)
     *
     * @return String representation of Point3D
     */
    public String toString()
    {
        return new StringBuilder().append("(").append(x).append(",").append(y).append(",").append(z).append(")")
                                  .toString();
    }

    /**
     * Compare if two Point3D objects are equal in position in 3D space
     *
     * @return True if x, y and z are equal
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Point3D))
        {
            return false;
        }
        Point3D p = (Point3D) obj;
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0 && Double.compare(z, p.z) == 0;
    }

    public int hashCode()
    {
        return Double.hashCode(x) + 31 * Double.hashCode(y) + 961 * Double.hashCode(z);
    }

    /**
     * Rotate this Point3D around a pivot Point3D, using two rotation angles around the Y and Z axis.
     * If either angle is NaN the pivot is returned.
     *
     * @param pivot The Point3D to rotate around
     * @param rotationAngles The rotation angles
     * @return A Point3D that has rotated
     */
    public Point3D rotateAroundPoint(Point3D pivot, Orientation2D rotationAngles)
    {
        if (Double.isNaN(rotationAngles.declination) || Double.isNaN(rotationAngles.inclination))
        {
            return pivot;
        }

        // Rotate around the horizontal plane
        Point3D rotated = this.yAxisRotationAroundPoint((Point3D) pivot.clone(),
                                                        rotationAngles.declination);

        // Rotate the point again by the vertical rotation
        rotated = rotated.zAxisRotationAroundPoint((Point3D) pivot.clone(), rotationAngles.inclination);

        return rotated;
    }

    /**
     * Rotate this Point3D around a pivot Point3D, using an angle around the horizontal x-axis
     *
     * @param pivot    The Point3D to rotate around
     * @param thetaAngle The rotation angle
     * @return A Point3D that has rotated
     */
    private Point3D xAxisRotationAroundPoint(Point3D pivot, double thetaAngle)
    {
        double yo = this.y - pivot.y;
        double zo = this.z - pivot.z;

        double yd = (yo * Math.cos(thetaAngle)) - (zo * Math.sin(thetaAngle));
        double zd = (yo * Math.sin(thetaAngle)) + (zo * Math.cos(thetaAngle));

        return new Point3D(x, yd + pivot.y, zd + pivot.z);
    }

    /**
     * Rotate this Point3D around a pivot Point3D, using an angle around the vertical y-axis
     *
     * @param pivot    The Point3D to rotate around
     * @param thetaAngle The rotation angle
     * @return A Point3D that has rotated
     */
    private Point3D yAxisRotationAroundPoint(Point3D pivot, double thetaAngle)
    {
        double xo = this.x - pivot.x;
        double zo = this.z - pivot.z;

        double xd = (zo * Math.sin(thetaAngle)) + (xo * Math.cos(thetaAngle));
        double zd = (zo * Math.cos(thetaAngle)) - (xo * Math.sin(thetaAngle));

        return new Point3D(xd + pivot.x, y, zd + pivot.z);
    }

    /**
     * Rotate this Point3D around a pivot Point3D, using an angle around the Z axis
     *
     * @param pivot The Point3D to rotate around
     * @param thetaAngle The rotation angle
     * @return A Point3D that has rotated
     */
    private Point3D zAxisRotationAroundPoint(Point3D pivot, double thetaAngle)
    {
        double xo = this.x - pivot.x;
        double yo = this.y - pivot.y;

        double xd = (xo * Math.cos(thetaAngle)) - (yo * Math.sin(thetaAngle));
        double yd = (xo * Math.sin(thetaAngle)) + (yo * Math.cos(thetaAngle));
        return new Point3D(xd + pivot.x, yd + pivot.y, z);
    }
}
