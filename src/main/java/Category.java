/**
 * Fixed-size tables sized from Constants. numobj, numarr and num_rel give how many leading slots
 * are in use.
 */
class Category {
    Constants c = new Constants();
    
    String name;
    String[] obj = new String[c.MAXWORD];  /* obj[i] is the name of object i */
    int numobj = 0;                        /* number of currently defined objects */
    /**
     * Both entries are indices into obj.
     */
    int[][] arr = new int[c.MAXARR][2];   /* arr[i][0] is dom, arr[i][1] cod */
    String[] arrow = new String[c.MAXARR];  /* arrow[i] is the name of arrow i */
    int numarr = 0;                        /* number of currently defined arrows */
    Relation[] rel_set = new Relation[c.MAXARR];
    int num_rel = 0; /* number of currently defined relations */
    String comment = new String();
    String filename = new String();
    String gml = new String();
}
