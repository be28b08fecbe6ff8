/**
 * Node with down, across and tree links, a flag and two ints.
 */
class nodetype {
	nodetype down=null,across=null;
	int data;
	nodetype tree=null;
	boolean flag=false;
	int info;
}
