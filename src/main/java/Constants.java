/*
 * Shared settings read through an instance: limits, separator, identity code (id_code), server
 * directory paths, animation delay and two colours.
 */
import java.awt.Color;

public class Constants {

    int maxloop = 15;
    int MAXWORD = 50; /* longest possible word */
    int MAXARR = 50; /* maximum arrows */
    char separator = '*';
    String dot = "*";
    int id_code = -2;

    String server = "http://server.example/research/gdct/";
    String catdir = "cat/";
    String cgldir = "cgl/";

    String fundir = "fun/";

    String fgldir = "fgl/";

    int animation_delay = 2000; 

    Color AColor = Color.red;
    Color BColor = Color.red;
}
