// Stand-in for Borland JBCL's ColorChooser, which no registry serves. The program only constructs
// it and never shows it, so it holds nothing.
package borland.jbcl.control;

public class ColorChooser {
}
