/*
 * A frame for editing the animation settings held in the main window's cons object: the delay
 * between automatic animation steps, typed in whole seconds, and the colors of functor categories
 * A and B, each picked from four named colors. The constructor keeps the main window and calls
 * jbInit, which lays out the controls and fills both choices and the text field from the current
 * settings. OK writes the choices back, turns seconds into milliseconds and closes the frame.
 * Cancel, Enter or closing the window dispose of the frame without writing anything.
 */
import borland.jbcl.control.ColorChooser;
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ANIMATION SETTINGS DIALOG



public class SettingsAnimation  extends  Frame {

  Category c;
  DefList l;
  int check_enter = 0;
  Button exit;
  XYLayout xYLayout1;
  MainWindow ed;
  GroupBox speedGroupBox;
  XYLayout xYLayout2;
  Button okButton;
  GroupBox colorsGroupBox;
  Label label1;
  Label label2;
  TextField animationText;
  XYLayout xYLayout3;
  ColorChooser colorChooser1;
  Label ALabel;
  Label BLabel;
  Choice AChoice;
  Choice BChoice;
  Button cancelButton;

  public SettingsAnimation(MainWindow edit) {
    c = new Category();
    l = new DefList();
    exit = new Button();
    xYLayout1 = new XYLayout();
    ed = new MainWindow();
    speedGroupBox = new GroupBox();
    xYLayout2 = new XYLayout();
    okButton = new Button();
    colorsGroupBox = new GroupBox();
    label1 = new Label();
    label2 = new Label();
    animationText = new TextField();
    xYLayout3 = new XYLayout();
    colorChooser1 = new ColorChooser();
    ALabel = new Label();
    BLabel = new Label();
    AChoice = new Choice();
    BChoice = new Choice();
    cancelButton = new Button();
    
    // jbInit reads cons through ed, so ed must point at the passed window before jbInit runs.
    ed = edit;
    try {
      jbInit();
    }
    catch (Exception e) {
      // A failure in jbInit is only printed, so the frame may appear partly built.
      e.printStackTrace();
    }
  }

  // Close the window when it is destroyed
  public boolean handleEvent(Event e){
	   // The window is hidden and disposed here and true is returned, so no other handler also
	   // processes the close.
	   if (e.id == Event.WINDOW_DESTROY) { 
	    	hide(); 
	        dispose();
	        return true;
	    }
	   return super.handleEvent(e); 
 }

  // allow user to strike RETURN to close
public boolean action(Event e, Object o) {
  // Any other action returns false, leaving it to the default handling.
  if (e.target == this.exit || e.key==Event.ENTER) {
	  hide();
	  dispose();
	  return true;
	} //if


    return false;
}

  //Component initialization
  private void jbInit() throws Exception{
    setTitle("GDCT: Functor Animation Settings");
    setBackground( new Color(192, 192, 192));
    xYLayout1.setHeight(181);
    speedGroupBox.setLayout(xYLayout2);
    speedGroupBox.setLabel("Animation Speed");
    label1.setText("Auto Animation Speed");
    label2.setText("seconds");
    ALabel.setText("Category A Color:");
    BLabel.setText("Cateogry B Color:");
    cancelButton.setLabel("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    ed.objectArea.getFont();


    okButton.setLabel("OK");
    colorsGroupBox.setLayout(xYLayout3);
    colorsGroupBox.setLabel("Animation Colors");


    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    xYLayout1.setWidth(433);
    this.setLayout(xYLayout1);
    this.add(speedGroupBox, new XYConstraints(8, 17, 174, 100));
    speedGroupBox.add(label1, new XYConstraints(17, 11, 128, 27));
    speedGroupBox.add(label2, new XYConstraints(91, 44, 56, 30));
    speedGroupBox.add(animationText, new XYConstraints(19, 40, 67, 25));
    this.add(okButton, new XYConstraints(151, 117, 127, 30));
    this.add(colorsGroupBox, new XYConstraints(180, 17, 236, 99));
    colorsGroupBox.add(ALabel, new XYConstraints(1, 13, 100, -1));
    colorsGroupBox.add(BLabel, new XYConstraints(1, 45, 100, -1));
    colorsGroupBox.add(AChoice, new XYConstraints(107, 12, 101, 22));
    colorsGroupBox.add(BChoice, new XYConstraints(107, 44, 100, 21));
    this.add(cancelButton, new XYConstraints(287, 117, 124, 30));
    // Each choice is filled only once, here, because choiceInitial adds its four items again on
    // every call.
    choiceInitial(AChoice, ed.cons.AColor);
    choiceInitial(BChoice, ed.cons.BColor);
    // The delay is kept in milliseconds and shown in seconds, and integer division drops the
    // fraction, so 2500 shows as 2.
    animationText.setText(String.valueOf(ed.cons.animation_delay / 1000));
    // Selecting the whole text lets the user type over the old value.
    animationText.selectAll();
  }

  // This gives the initial selections for the drop-down boxes.  Really
  // informs the user of what the colors already are.

  void choiceInitial(Choice c, Color col){
    c.add("Red");
    c.add("Blue");
    c.add("Green");
    c.add("Yellow");
    // If the color is none of the four, no select call runs and the choice keeps its default first
    // item, Red, which OK would then write back.
    if (col.equals(Color.red)){
      c.select("Red");
    }
    if (col.equals(Color.blue)){
      c.select("Blue");
    }
    if (col.equals(Color.green)){
      c.select("Green");
    }
    if (col.equals(Color.yellow)){
      c.select("Yellow");
    }
  }


  // ----------------------------- EVENT HANDLERS ----------------------------

  // When the OK button is pressed we set the colors of the two functor
  // categories to reflect the selections and we changed the animation speed
  // according to the text field.  If the text field is not an integer
  // a message is given.

  void okButton_actionPerformed(ActionEvent e) {
    try{
      // The choices hold only these four names, so one branch of each chain matches whenever an
      // item is selected.
      if (AChoice.getSelectedItem().equals("Red")){
        ed.cons.AColor = Color.red;
      }
      else
      if (AChoice.getSelectedItem().equals("Blue")){
        ed.cons.AColor = Color.blue;
      }
      else
      if (AChoice.getSelectedItem().equals("Green")){
        ed.cons.AColor = Color.green;
      }
      else
      if (AChoice.getSelectedItem().equals("Yellow")){
        ed.cons.AColor = Color.yellow;
      }
      if (BChoice.getSelectedItem().equals("Red")){
        ed.cons.BColor = Color.red;
      }
      else
      if (BChoice.getSelectedItem().equals("Blue")){
        ed.cons.BColor = Color.blue;
      }
      else
      if (BChoice.getSelectedItem().equals("Green")){
        ed.cons.BColor = Color.green;
      }
      else
      if (BChoice.getSelectedItem().equals("Yellow")){
        ed.cons.BColor = Color.yellow;
      }


      // The field is parsed only after both colors have been assigned, so bad text still changes
      // the colors but skips the delay and the close; for example, "3" becomes 3000.
      ed.cons.animation_delay = Integer.parseInt(animationText.getText()) * 1000;
      hide();
      dispose();
}
    catch (NumberFormatException e1) {
      // The frame stays open, so the user can correct the field and press OK again.
      new MessageDialog( this, "Error", "Animation speed must be an integer", true );
    }
  }

  // If cancel is pressed nothing changes.

  void cancelButton_actionPerformed(ActionEvent e) {
    // Nothing is written to cons on this path, so the earlier settings stay in effect.
    hide();
    dispose();
  }


}
