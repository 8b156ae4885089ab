/*
 * Stores one row of a linear system as a sparse map from solver variable to float coefficient, in
 * parallel per-slot arrays. Occupied slots are threaded twice: a doubly linked list from head,
 * kept in ascending variable id, serves positional access, and chains from hashHeads[id % HASH]
 * through hashNext serve lookup by id. Coefficients within EPSILON of zero are never stored.
 * initEntry and removeVariable keep each variable's row registration and usageCount in step, and
 * useRow substitutes another row's entries for one variable.
 */
package unnamed;

import java.util.Arrays;

public class LinearVariableRow2 implements EquationRow.LinearRow {
 /**
  * Marks a free slot in variableIds and the end of a linked list or hash chain.
  */
 static final int NONE = -1;
 /**
  * Coefficients strictly between -EPSILON and EPSILON are treated as zero and never stored.
  */
 static final float EPSILON = 0.001f;
 public int capacity = 16;
 public int[] variableIds = new int[capacity];
 public int[] hashHeads = new int[capacity];
 public int[] hashNext = new int[capacity];
 public float[] values = new float[capacity];
 /**
  * previousIndex and nextIndex link the occupied slots in ascending variable id, starting at head.
  */
 public int[] previousIndex = new int[capacity];
 public int[] nextIndex = new int[capacity];

 public int size = 0;
 public int head = NONE;

 public final VariablePool variablePool;
 public final EquationRow system;

 public LinearVariableRow2(EquationRow system, VariablePool table) {
  this.system = system;
  this.variablePool = table;
  clear();
 }

 @Override
 public void clear() {
  for (int i = 0; i < size; i++) {
   SolverVariable v = getVariableAt(i);
   if (v != null) {
    v.removeFromRow(system);
   }
  }
  for (int i = 0; i < capacity; i++) {
   variableIds[i] = -1;
   hashNext[i] = NONE;
  }
  for (int i = 0; i < HASH; i++) {
   hashHeads[i] = NONE;
  }
  size = 0;
  head = NONE;
 }

 public String toString() {
  String result = hashCode() + " { ";
  for (int i = 0; i < size; i++) {
   SolverVariable v = getVariableAt(i);
   if (v != null) {
    result += v + " = " + getValueAt(i) + " ";

    int count = indexOf(v);

    String str = result;

    str += "[p: ";
    // previous variables
    if (previousIndex[count] != NONE) {
     str += ((SolverVariable[]) variablePool.variables)[variableIds[previousIndex[count]]];
    } else {
     str += "none";
    }

    str += ", n: ";
    // next variables
    if (nextIndex[count] != NONE) {
     str += ((SolverVariable[]) variablePool.variables)[variableIds[nextIndex[count]]];
    } else {
     str += "none";
    }

    str += "]";
    result = str;
   }
  }
  result += " }";
  return result;
 }

 @Override
 public float getValueAt(int index) {
  // Walks index steps along the list from head, so the cost grows with index; an index at or past
  // size yields 0.
  for (int i = 0, counter = head; i < size; i++) {
   if (i == index) {
    return values[counter];
   }
   counter = nextIndex[counter];
   if (counter == NONE) {
    break;
   }
  }
  return 0;
 }

 @Override
 public float getValueFor(SolverVariable variable) {
  int index = indexOf(variable);
  if (index != NONE) {
   return values[index];
  }
  return 0;
 }

 @Override
 public boolean hasVariable(SolverVariable v) {
  int index = indexOf(v);
  if (index != NONE) {
   return true;
  }
  return false;
 }

 @Override
 public int getSize() {
  return size;
 }

 @Override
 public float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
  int index = indexOf(variable);
  if (index == NONE) {
   return 0;
  }
  // unlink from the hash chain
  int key = variable.id;
  // The slot is unlinked from bucket id % HASH, whether it is the chain's head, further down the
  // chain, or not found at all.
  int hash = key % HASH;
  int current = hashHeads[hash];
  if (current == NONE) {
   // nothing to do
  } else if (variableIds[current] == key) {
   // remove the first element
   hashHeads[hash] = hashNext[current];
   hashNext[current] = NONE;
  } else {
   // search the hash chain of hashNext[current]
   while (current != NONE) {
    if (hashNext[current] == NONE) {
     // We reached the end of the chain without success
     break;
    }

    if (variableIds[hashNext[current]] == key) {
     // We found the key one step ahead
     int next = hashNext[current];
     int afterNext = hashNext[next];
     hashNext[current] = afterNext;
     hashNext[next] = NONE;
     break;
    }
    current = hashNext[current];
   }
  }
  float value = values[index];
  // Removing the first entry moves head to its successor, or to NONE when the row empties.
  if (head == index) {
   head = nextIndex[index];
  }
  variableIds[index] = NONE;
  if (previousIndex[index] != NONE) {
   nextIndex[previousIndex[index]] = nextIndex[index];
  }
  if (nextIndex[index] != NONE) {
   previousIndex[nextIndex[index]] = previousIndex[index];
  }
  size--;
  // Undoes initEntry's usageCount increment; row membership is dropped only when
  // removeFromDefinition is set.
  variable.usageCount--;
  if (removeFromDefinition) {
   variable.removeFromRow(system);
  }
  return value;
 }

 @Override
 public SolverVariable getVariableAt(int index) {
  if (size == 0) {
   return null;
  }
  for (int i = 0, counter = head; i < size; i++) {
   if (i == index && counter != NONE) {
    return ((SolverVariable[]) variablePool.variables)[variableIds[counter]];
   }
   counter = nextIndex[counter];
   if (counter == NONE) {
    break;
   }
  }
  return null;
 }

 @Override
 public void addValue(SolverVariable v, float value, boolean removeFromDefinition) {
  // Adding a near-zero amount changes nothing, so no entry is created for it.
  if (value > -EPSILON && value < EPSILON) {
    return;
  }
  int index = indexOf(v);
  if (index == NONE) {
   putValue(v, value);
  } else {
   values[index] += value;
   // A sum that cancels is pruned. For example, 0.5 plus -0.4996 leaves 0.0004, which is below
   // EPSILON, so the entry is removed.
   if (values[index] > -EPSILON && values[index] < EPSILON) {
    values[index] = 0;
    removeVariable(v, removeFromDefinition);
   }
  }
 }

 @Override
 public float useRow(EquationRow definition, boolean removeFromDefinition) {
  // Substitutes definition for its variable: takes this row's coefficient c of that variable,
  // removes it, then adds c times each entry of definition.otherRow. With c = 2 and entries y:1
  // and z:-3, this adds 2 to y and -6 to z. If the variable is absent, c is 0 and addValue skips
  // every product.
  float value = getValueFor(definition.variable);
  removeVariable(definition.variable, removeFromDefinition);
  LinearVariableRow2 row = (LinearVariableRow2) definition.otherRow;
  int count = row.size;
  int i = 0, j = 0;
  // Scans the other row's slots by array position, skipping free ones, until its size live entries
  // have been seen.
  while (i < count) {
   if (row.variableIds[j] != NONE) {
    float amount = row.values[j];
    SolverVariable rowV = ((SolverVariable[]) variablePool.variables)[row.variableIds[j]];
    addValue(rowV, amount * value, removeFromDefinition);
    i++;
   }
   j++;
  }
  return value;
 }

 @Override
 public void divideAll(float value) {
  // Divides each coefficient in list order; quotients are not compared with EPSILON, so no entry
  // is dropped here.
  int count = size;
  int counter = head;
  for (int i = 0; i < count; i++) {
   values[counter] /= value;
   counter = nextIndex[counter];
   if (counter == NONE) {
    break;
   }
  }
 }

 @Override
 public void putValue(SolverVariable v, float value) {
  // A near-zero value removes any existing entry instead and also calls removeFromRow on the
  // variable.
  if (value > -EPSILON && value < EPSILON) {
   removeVariable(v, true);
   return;
  }
  if (size == 0) {
   // simple addition
   initEntry(0, v, value);
   insertHash(v, 0);
   head = 0;
  } else {
   int index = indexOf(v);
   if (index != NONE) {
    values[index] = value;
   } else {
    // Grows before the last slot is used: with capacity 16 and 15 entries, adding a 16th entry
    // doubles every per-slot array to 32 and marks the new slots free.
    if (size + 1 >= capacity) {
     // no more room, enlarge size
     int szx2 = capacity * 2;
     variableIds = Arrays.copyOf(variableIds, szx2);
     values = Arrays.copyOf(values, szx2);
     previousIndex = Arrays.copyOf(previousIndex, szx2);
     nextIndex = Arrays.copyOf(nextIndex, szx2);
     hashNext = Arrays.copyOf(hashNext, szx2);

     for (int i = capacity; i < szx2; i++) {
      variableIds[i] = NONE;
      hashNext[i] = NONE;
     }

     capacity = szx2;
    }
    int current = head;
    int previous = NONE;

    // add v to sorted slot
    int id = v.id;
    // Walks the ascending list and keeps the last slot with a smaller id as the insertion point.
    // For ids 3, 7 and 12, inserting 9 makes previous the slot of 7.
    for (int i = 0; i < size; i++) {
     int vId = variableIds[current];
     if (vId == id) {
      values[current] = value;
      return;
     }
     if (variableIds[current] < id) {
      previous = current;
     }
     current = nextIndex[current];
     if (current == NONE) {
      break;
     }
    }

    int table = NONE;
    for (int i = 0; i < capacity; i++) {
     if (variableIds[i] == NONE) {
      table = i;
      break;
     }
    }
    index = table;

    initEntry(index, v, value);

    // Links the new slot after previous, or at the front when no smaller id exists, so the list
    // stays in ascending id order.
    if (previous != NONE) {
     previousIndex[index] = previous;
     nextIndex[index] = nextIndex[previous];
     nextIndex[previous] = index;
    } else {
     previousIndex[index] = NONE;
     if (size > 0) {
      nextIndex[index] = head;
      head = index;
     } else {
      nextIndex[index] = NONE;
     }
    }
    if (nextIndex[index] != NONE) {
     previousIndex[nextIndex[index]] = index;
    }
    insertHash(v, index);
   }
  }
 }

 @Override
 public void negate() {
  for (int i = 0, counter = head; i < size; i++) {
   values[counter] *= -1;
   counter = nextIndex[counter];
   if (counter == NONE) {
    break;
   }
  }
 }

 /**
  * Bucket count for id lookups: ids 5 and 21 both hash to bucket 5 and share a chain.
  */
 static final int HASH = 16;

 /**
  * Appends the slot to the tail of its bucket chain and ends the chain with NONE.
  */
 public final void insertHash(SolverVariable var, int index) {
  int key = var.id;
  int hash = key % HASH;
  int current = hashHeads[hash];
  if (current == NONE) {
   hashHeads[hash] = index;
  } else {
   // need to search in the chain
   while (true) {
    if (hashNext[current] == NONE) {
     // Reached end of the chain
     break;
    }
    current = hashNext[current];
   }
   hashNext[current] = index;
  }
  hashNext[index] = NONE;
 }

 /**
  * Fills a slot and registers this row with the variable and its usageCount, but links nothing;
  * callers must attach the slot to the list and to its hash chain.
  */
 public final void initEntry(int index, SolverVariable v, float value) {
  variableIds[index] = v.id;
  values[index] = value;
  previousIndex[index] = NONE;
  nextIndex[index] = NONE;
  v.addToRow(system);
  v.usageCount++;
  size++;
 }

 /**
  * Return the index of the variable like v.
  *
  * @param variable the variable we are looking for
  * @return index of the variable in the array, NONE otherwise
  */
 public int indexOf(SolverVariable variable) {
  if (size == 0) {
   return NONE;
  }
  int key = variable.id;
  // Only the bucket for id % HASH is searched, so lookup cost depends on how many stored ids share
  // that bucket.
  int hash = key % HASH;
  int current = hashHeads[hash];
  if (current == NONE) {
   return NONE;
  } else {
   // need to search in the chain
   while (true) {
    if (current == NONE) {
     // Reached end of the chain
     return NONE;
    }
    if (variableIds[current] == key) {
     return current;
    }
    if (hashNext[current] == NONE) {
     // We are the end of the chain (and did not find it)
     return NONE;
    }
    current = hashNext[current];
   }
  }
 }
}
