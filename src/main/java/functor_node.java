/**
 * Linked-list node pairing a functor with its categories A and B; only the three-argument
 * constructor assigns fields.
 */
class functor_node {
		cat_functor f;
		functor_node next;
		Category A;
		Category B;
		int functor_type;
		int saved;
		functor_node(){
			new cat_functor();
			functor_node next=null;
			new Category();
			new Category();
			int functor_type=0;
		}
		functor_node(Category _A,Category _B,cat_functor _f){
			A=_A;
			B=_B;
			f=_f;
			next=null;
		}	
	}
