// Stand-in for Borland JBCL's GridBagConstraints2, which no registry serves: only what this program calls.
package borland.jbcl.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/** A GridBagConstraints built with all its values in one call. */
public class GridBagConstraints2 extends GridBagConstraints {
    public GridBagConstraints2(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
                               int anchor, int fill, Insets insets, int ipadx, int ipady) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
}
