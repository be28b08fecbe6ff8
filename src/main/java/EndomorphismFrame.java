/*
 * Shows a dialog for choosing ed.cons.maxloop, the maximum endomorphism order held by the
 * MainWindow passed to the constructor. jbInit lays the widgets out at fixed coordinates, shows
 * the current value and calls selectTrueBox to preselect the matching radio checkbox. OK turns the
 * selected checkbox's label back into a number, reading the text field when "Order = " is chosen,
 * and writes it straight into the main window's constants. Cancel, closing the window or a second
 * Enter close the frame and leave the value unchanged.
 */
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EndomorphismFrame extends Frame
{
  Category c=new Category();
  DefList l = new DefList();
  /**
   * Counts Enter presses: handleEvent only counts the first and closes the frame on the next one.
   */
  int check_enter=0;

  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  Button okButton = new Button();
  Button cancelButton = new Button();
  GroupBox scaleBox = new GroupBox();
  CheckboxGroup orderGroup = new CheckboxGroup();
  Checkbox orderOne = new Checkbox("Order 1", orderGroup, false);
  Checkbox orderOther = new Checkbox("Order = ", orderGroup, false);
  Checkbox orderThree = new Checkbox("Order 3", orderGroup, false);
  Checkbox orderTwo = new Checkbox("Order 2", orderGroup, false);
  XYLayout xYLayout5 = new XYLayout();
  TextField orderField = new TextField();
  /**
   * The constructor replaces this with its argument, so every read and write of maxloop here
   * reaches the main window's own constants.
   */
  MainWindow ed = new MainWindow();
  Checkbox orderFour = new Checkbox("Order 4", orderGroup, false);
  Checkbox orderFive = new Checkbox("Order 5", orderGroup, false);
  Label label1 = new Label();
  Label label2 = new Label();

  public EndomorphismFrame(MainWindow edit)
  {
    ed=edit;
    try

    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    } //catch
  }

  public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
      hide(); dispose(); return true;
    }
    // Enter is reported handled on both presses, so it never reaches super.handleEvent.
    if (e.key == Event.ENTER) {
	      if(check_enter==0)
		         check_enter++;
	      else
		{
		  hide(); dispose();
		}
	      return true;
    }
    // Events from any Choice component are reported handled and go no further.
    if ((e.target instanceof Choice))  return true;
    return super.handleEvent(e);
  }

  public boolean action(Event e, Object o) {
    if ((e.target == exit) || ((e.target != exit) && (e.key == Event.ENTER))) {
      hide(); dispose(); return true;
    }
    else return false;
  }

  private void jbInit() throws Exception
  {
    setTitle("GDCT: Endomorphism Order");
    setBackground(new Color(192,192,192));
    xYLayout1.setHeight(298);
    okButton.setLabel("OK");
    xYLayout1.setWidth(258);
    okButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          okButton_actionPerformed(e);
        }
      });
    cancelButton.setLabel("cancel");
    orderField.setBackground(Color.white);
    cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cancelButton_actionPerformed(e);
        }
      });
    orderFour.setLabel("Order 4");
    orderFive.setLabel("Order 5");
    // Filled once at construction, so the label shows the value as it was when the frame opened.
    label1.setText("Current Order: "+ed.cons.maxloop);
    label2.setText("New Order:");
    this.setLayout(xYLayout1);
    scaleBox.setLayout(xYLayout5);
    this.add(okButton, new XYConstraints(15, 224, 100, 31));
    this.add(cancelButton, new XYConstraints(130, 224, 103, 31));
    this.add(scaleBox, new XYConstraints(10, 18, 229, 203));
    scaleBox.add(orderOne, new XYConstraints(88, 35, -1, -1));
    scaleBox.add(orderOther, new XYConstraints(88, 152, 65, -1));
    scaleBox.add(orderThree, new XYConstraints(88, 82, -1, -1));
    scaleBox.add(orderTwo, new XYConstraints(88, 58, -1, -1));
    scaleBox.add(orderField, new XYConstraints(152, 152, 43, -1));
    scaleBox.add(orderFour, new XYConstraints(88, 106, -1, -1));
    scaleBox.add(orderFive, new XYConstraints(88, 129, -1, -1));
    scaleBox.add(label1, new XYConstraints(2, 7, 179, -1));
    scaleBox.add(label2, new XYConstraints(3, 35, -1, -1));
    // These strings must stay identical to the ones okButton_actionPerformed compares against;
    // renaming a label without changing that comparison would send the choice to the text-field
    // branch.
    orderTwo.setLabel("Order 2");
    orderThree.setLabel("Order 3");
    orderOther.setLabel("Order = ");
    orderOne.setLabel("Order 1");
    scaleBox.setLabel("Max Order of Endomorphism:");
    // Runs after every checkbox has been added, so the group has a selection before OK can be
    // pressed.
    selectTrueBox();
  }
  //ends jbInit
  void selectTrueBox()
  {
    //selects the checkbox matching the current maximum endomorphism order
    if(ed.cons.maxloop==1)
      orderGroup.setSelectedCheckbox(orderOne);
    else if(ed.cons.maxloop==2)
      orderGroup.setSelectedCheckbox(orderTwo);
    else if(ed.cons.maxloop==3)
      orderGroup.setSelectedCheckbox(orderThree);
    else if(ed.cons.maxloop==4)
      orderGroup.setSelectedCheckbox(orderFour);
    else if(ed.cons.maxloop==5)
      orderGroup.setSelectedCheckbox(orderFive);
    else
    {
      // Any value outside 1 to 5 selects "Order = " and fills the field; for example, a maxloop of
      // 7 puts "7" in orderField.
      orderGroup.setSelectedCheckbox(orderOther);
      orderField.setText(String.valueOf(ed.cons.maxloop));
    }
  }
  //ends selectTrueBox

  //action listeners
  void okButton_actionPerformed(ActionEvent e)
  {

    // The selection is the one made by selectTrueBox or later by the user, and it is matched by
    // its label text.
    Checkbox selected = orderGroup.getCurrent();
     String label=selected.getLabel();
     if(label.equals("Order 1"))
       ed.cons.maxloop=1;
     else if(label.equals("Order 2"))
       ed.cons.maxloop=2;
     else if(label.equals("Order 3"))
       ed.cons.maxloop=3;
     else if(label.equals("Order 4"))
       ed.cons.maxloop=4;
     else if(label.equals("Order 5"))
        ed.cons.maxloop=5;
     else
     {
       try
       {
	 // For example, "12" sets maxloop to 12; for "abc" the parse throws, maxloop keeps its
	 // previous value and an error dialog appears.
	 ed.cons.maxloop=Integer.parseInt(orderField.getText());
       }
       catch (NumberFormatException e1)
       {
	 new MessageDialog(this,"Error","Endomorphism value must be an integer",true);
       }
     }//ends else
     // The frame closes whether or not the typed value parsed.
     hide();
     dispose();

  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    // Cancel closes the frame without touching maxloop.
    hide();  dispose();
  }
}
//ends EndomorphismFrame
