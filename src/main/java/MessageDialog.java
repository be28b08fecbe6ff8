/*
 * Builds a message box with a label in the centre and an OK button in a panel along the bottom,
 * sizes it to the text, centres it on the screen and shows it, all from the constructor. Pressing
 * OK and closing the window both run okButton_actionPerformed, which hides and disposes the
 * dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows a message with an OK button. Like Dialog1 it shows itself from the constructor, so a modal
 * one blocks its caller until OK is pressed or the window is closed.
 */
public class MessageDialog extends Dialog {
    Panel buttonPanel = new Panel();
    Label messageLabel = new Label();
    Button okButton = new Button();
    BorderLayout borderLayout1 = new BorderLayout();

    public MessageDialog(Frame frame, String title, String message, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The text is set after jbInit and before pack, so pack sizes the dialog to fit the
        // message.
        messageLabel.setText(message);
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // For a 1024-pixel-wide screen and a 300-pixel-wide dialog, x is (1024 - 300) / 2 = 362. A
        // dialog larger than the screen is clamped to 0 so its top-left corner stays visible.
        this.setLocation(Math.max(0, (screenSize.width - frameSize.width) / 2),
                         Math.max(0, (screenSize.height - frameSize.height) / 2));
        // This call comes last so the dialog is complete and placed before it appears. For a modal
        // dialog it returns only once the dialog has been hidden.
        this.show();
    }

    void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        okButton.setLabel("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The handler ignores its event argument, so passing null here is harmless.
                okButton_actionPerformed(null);
            }
        });
        buttonPanel.add(okButton);
        this.add(messageLabel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    void okButton_actionPerformed(ActionEvent e) {
        // The dialog is hidden first and then disposed, which frees its native window.
        hide();
        dispose();
    }
}
