/**
 * Mutable width/height pair of doubles, copied by constructor or setTo; equals takes a DDimension,
 * overloading Object.equals, and requires exact == matches.
 */
public class DDimension
{
  public double width, height;

  public DDimension (double width_in, double height_in) {
    width  = width_in;
    height = height_in;
  }
  
  public DDimension (DDimension init) {
    width  = init.width;
    height = init.height;
  }

  public void setTo(double w, double h) {
    width = w;
    height = h;
  }

  public void setTo(DDimension from) {
    width = from.width;
    height = from.height;
  }

  public boolean equals(DDimension other) {
    if ( other.width==this.width && other.height==this.height)
      return true;
    else
      return false;
  }
}
