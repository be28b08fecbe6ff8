// Stand-in for Borland JBCL's FontChooser, which no registry serves: only what this program calls.
package borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;

/** A modal dialog for picking a font's family, style and size; Cancel keeps the font it had. */
public class FontChooser {
    Frame frame = new Frame();
    String title = "Font";
    Font value = new Font("Dialog", Font.PLAIN, 12);
    Dialog dialog;
    Choice family = new Choice();
    Choice style = new Choice();
    Choice size = new Choice();

    public FontChooser() {
        for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
            family.add(name);
        style.add("Plain");
        style.add("Bold");
        style.add("Italic");
        style.add("Bold Italic");
        for (int s = 8; s <= 36; s += 2)
            size.add(String.valueOf(s));
    }

    public void setFrame(Frame frame) { this.frame = frame; }
    public void setTitle(String title) { this.title = title; }
    public Font getValue() { return value; }
    public void setValue(Font font) { value = font; }

    /** Blocks until OK or Cancel is pressed. */
    public void show() {
        dialog = new Dialog(frame, title, true);
        family.select(value.getFamily());
        style.select(value.getStyle());
        size.select(String.valueOf(value.getSize()));
        Panel choices = new Panel();
        choices.add(family);
        choices.add(style);
        choices.add(size);
        Panel buttons = new Panel();
        Button ok = new Button("OK");
        Button cancel = new Button("Cancel");
        ok.addActionListener(e -> {
            value = new Font(family.getSelectedItem(), style.getSelectedIndex(), Integer.parseInt(size.getSelectedItem()));
            dialog.dispose();
        });
        cancel.addActionListener(e -> dialog.dispose());
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(choices, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setVisible(true);
    }
}
