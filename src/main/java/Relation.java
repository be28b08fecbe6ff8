/**
 * Rewrite rule lhs -> rhs over arrow indices, each ended by -1. At most 29 arrows fit before the
 * terminator.
 */
class Relation {
   int lhs[] = new int[30];  // lhs from relation
   int rhs[] = new int[30];  // rhs from relation
}
