/**
 * Holds width, height and depth as public doubles; the copy constructor duplicates all three, and
 * equals demands exact == on each.
 */
public class DDimension3
{
  public double width, height, depth;

  public DDimension3 (double width_in, double height_in, double depth_in) {
    width  = width_in;
    height = height_in;
    depth  = depth_in;
  }
  
  public DDimension3 (DDimension3 init) {
    width  = init.width;
    height = init.height;
    depth  = init.depth;
  }

  public boolean equals(DDimension3 other) {
    if ( other.width==this.width && other.height==this.height && other.depth==this.depth)
      return true;
    else
      return false;
  }
}
