import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The file holds rlen UTF strings, written in order from the start.
 */
public class RecentFiles {
   RandomAccessFile input;
   int rlen = 8;  // number of recent files to remember
   String[] recent = new String[rlen];
   String fname = new String();  // name of file
   
   // opens random access file
   public RecentFiles(String filename) {
      fname = filename;
      try {
         input = new RandomAccessFile(filename,"rw");
      } catch (IOException ioe)
      {
      }
   }

   /**
    * Reads blocks of rlen strings until an IOException, including end of file. Each complete block
    * overwrites all entries, so the last complete block wins.
    */
   public void readRecent() {  // read records until end of file
      boolean moreData = (input != null);  // null when the file could not be opened
      while (moreData) {
         try {
            read(input);
         } catch (IOException ioe) {
            moreData = false;
         }
      }
   }

   public void cleanup() {  // close file
   try {
      if (input != null)
      input.close();
   } catch (IOException iosc) {
      System.err.println("ERROR during reading of file");
   }
   
   }

   /**
    * Rewrites from offset 0 and cuts off what an older, longer list left after it; all rlen
    * entries must be non-null, since writeUTF rejects null. Without a file nothing is written.
    */
   public void saveRecent() { // used to change the file
      if (input == null)
         return;
      try {
         input.seek(0);
         write(input);
         input.setLength(input.getFilePointer());
      } catch (IOException ioe) {
      }
   }
   
   public void read(RandomAccessFile file) throws IOException {
      for(int i=0; i < rlen; i++) {
         recent[i] = file.readUTF();
      }
   }
   public void write(RandomAccessFile file) throws IOException {
      for(int i=0; i < rlen; i++) {
         file.writeUTF(recent[i]);
      }
   }
}
