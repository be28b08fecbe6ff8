/**
 * Holds a named functor as integer object and arrow tables sized from Constants.
 */
class cat_functor {
		Constants cons=new Constants();
		String name;
		int obj[];
		int arr[][];
		public cat_functor(){
			obj=new int[cons.MAXWORD];
			arr=new int[cons.MAXARR][cons.MAXWORD];
		}
	}
