/*
 * Opens a fixed-size, non-resizable window titled "GDCT" whose paint method draws images/intro.jpg
 * at offset (10,25).
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class GDCTIntro extends Frame
{
  int check_enter=0;


  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();



  public  GDCTIntro()
  {
    setResizable(false);
    setTitle("GDCT");
    exit.setLabel("OK");
    setLayout(borderLayout1);
    resize(320, 290);
  }

  public void paint(Graphics g)
  {
     g.drawImage(getToolkit().getImage("images/intro.jpg"),10,25,this);
  }

}
//ends class
