/*
 * Lets the user pick a label font for one GraphCanvas from three choice lists: the installed font
 * families, the four style combinations and the sizes 8 to 36. The constructor fills and lays out
 * the lists and ends by calling showMe, which preselects the canvas's current font and shows the
 * dialog. OK builds a Font from the three selections and hands it to the canvas. OK, Cancel and
 * the close box only hide the dialog, so the same instance can be shown again through showMe.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Non-modal dialog choosing the label font (family, style, size) of a GraphCanvas. */
public class FontPropDialog extends Dialog {
    private static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };
    private GraphCanvas canvas_;
    private Choice family_ = new Choice(), style_ = new Choice(), size_ = new Choice();

    /** Builds the dialog for canvas, then packs and shows it. */
    public FontPropDialog(Frame owner, GraphCanvas canvas) {
        // The false flag makes the dialog non-modal, so the owner window stays usable while it is
        // open.
        super(owner, "Label Font", false);
        canvas_ = canvas;
        String[] fams = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int i = 0; i < fams.length; i++)
            family_.add(fams[i]);
        for (int i = 0; i < STYLES.length; i++)
            style_.add(STYLES[i]); // index = Font.PLAIN/BOLD/ITALIC bits
        for (int s = 8; s <= 36; s++)
            size_.add(String.valueOf(s));
        Panel fields = new Panel(new GridLayout(3, 2, 4, 4));
        fields.add(new Label("Family:"));
        fields.add(family_);
        fields.add(new Label("Style:"));
        fields.add(style_);
        fields.add(new Label("Size:"));
        fields.add(size_);
        Button ok = new Button("OK"), cancel = new Button("Cancel");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The style list's index is used directly as the Font style, and every size item
                // is a number, so parseInt always succeeds here.
                canvas_.setLabelFont(new Font(family_.getSelectedItem(), style_.getSelectedIndex(),
                        Integer.parseInt(size_.getSelectedItem())));
                setVisible(false);
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { setVisible(false); }
        });
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        setLayout(new BorderLayout());
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { setVisible(false); }
        });
        pack();
        showMe();
    }

    /** Shows the dialog again with the canvas's current font preselected. */
    public void showMe() {
        Font f = canvas_.getLabelFont();
        family_.select(f.getFamily()); // no effect if the family is not listed
        // Masking keeps only the bold and italic bits, so the index is always 0 to 3.
        style_.select(f.getStyle() & 3);
        // Sizes outside the list are clamped to its nearest end: a 40-point font selects 36 and a
        // 6-point font selects 8.
        int s = Math.max(8, Math.min(36, f.getSize()));
        size_.select(String.valueOf(s));
        setVisible(true);
    }
}
