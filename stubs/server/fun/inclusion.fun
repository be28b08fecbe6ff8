category
Arrow
objects
X, Y.
arrows
a:X->Y. 
relations
.

category
Triangle
objects
A, B, C.
arrows
f:A->B, g:B->C, h:A->C. 
relations
g*f = h.


functor
 I
objects
X |--> A, Y |--> B.
arrows
a |--> f.
