// Stand-in for Borland JBCL's TextControl, which no registry serves: only what this program calls.
package borland.jbcl.control;

import java.awt.Label;

/** A line of text; the font and text come from Label. */
public class TextControl extends Label {
}
