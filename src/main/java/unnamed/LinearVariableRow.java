/*
 * Goal row for a linear solver. It holds a constant and a list of variables, each weighted by a
 * nine-level strength vector in which index 8 is the highest level. initWithVariable seeds the row
 * with one variable. addRow folds another row's entries into this one, weighted by that row's
 * variable's strengths, and then drops that variable. getPivotCandidate picks a variable by
 * comparing strength vectors from the top level down. Membership is tracked by each variable's
 * inGoal flag, which addVariable sets and removeVariable clears.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public class LinearVariableRow extends SolverRow
{
    /**
     * Entries occupy indexes 0 to size-1. removeVariable shifts later entries down but leaves the
     * freed last slot holding its old reference.
     */
    public GoalVariable[] variables = new GoalVariable[128];
    /**
     * Scratch array used only inside addVariable to hold a copy of the entries for sorting.
     */
    public GoalVariable[] sortedVariables = new GoalVariable[128];
    public int size = 0;
    /**
     * One cursor shared by every method; each method points it at the variable it is handling, so
     * its value only means something during a call.
     */
    public VariableCursor cursor;

    public LinearVariableRow(SolverCache cache)
    {
        super(cache);
        cursor = new VariableCursor();
    }

    @Override
    public void clear()
    {
        // Only the count and the constant are reset; variables that were in the row keep their
        // inGoal flag.
        size = 0;
        constantValue = 0.0f;
    }

    @Override
    public String toString()
    {
        String json = "";
        json += " goal -> (" + constantValue + ") : ";
        for (int i = 0; i < size; i++)
        {
            cursor.variable = variables[i];
            json += cursor + " ";
        }
        return json;
    }

    @Override
    public void initWithVariable(GoalVariable variable)
    {
        cursor.variable = variable;
        // Example: strength 3 gives all zeros with a 1 at index 3, so the variable counts at that
        // level only. strength must be a valid index into strengthVector.
        Arrays.fill(variable.strengthVector, 0.0f);
        variable.strengthVector[variable.strength] = 1f;
        addVariable(variable);
    }

    @Override
    public GoalVariable getPivotCandidate(LinearEquationSystem system, boolean[] avoid)
    {
        // Stays -1 until some variable qualifies. The method returns null when none does, which
        // includes an empty row and a row whose variables are all marked in avoid.
        int pivotIndex = -1;
        for (int i = 0; i < size; i++)
        {
            GoalVariable variable = variables[i];
            // avoid is indexed by variable id, so it must be longer than the highest id in the
            // row.
            if (avoid[variable.id])
            {
                continue;
            }
            cursor.variable = variable;

            if (pivotIndex == -1)
            {
                // a candidate qualifies when its highest non-zero strength is negative
                boolean replace = false;
                for (int j = 8; j >= 0; j--)
                {
                    float value = cursor.variable.strengthVector[j];
                    if (value > 0.0f)
                    {
                        break;
                    }
                    if (value < 0.0f)
                    {
                        replace = true;
                        break;
                    }
                }
                if (replace)
                {
                    pivotIndex = i;
                }

            } else
            {
                // the highest differing strength decides whether the candidate is smaller
                boolean replace = false;
                GoalVariable current = variables[pivotIndex];
                // Example: the current pick has 0 at index 8 and -2 at index 7, and this one has 0
                // and -5. They first differ at 7, and -5 < -2, so this one replaces it. Equal
                // vectors keep the earlier variable.
                for (int j = 8; j >= 0; j--)
                {
                    float currentStrength = current.strengthVector[j];
                    float variableStrength = cursor.variable.strengthVector[j];
                    if (variableStrength == currentStrength)
                    {
                        continue;
                    }
                    replace = variableStrength < currentStrength;
                    break;
                }
                if (replace)
                {
                    pivotIndex = i;
                }
            }
        }
        if (pivotIndex == -1)
        {
            return null;
        }
        return variables[pivotIndex];
    }

    @Override
    public void addRow(SolverRow row, boolean flag)
    {
        GoalVariable variable = row.variable;
        if (variable == null)
        {
            return;
        }
        RowVariables rowComposite = row.rowVariables;
        int currentSize = rowComposite.getCurrentSize();
        for (int i = 0; i < currentSize; i++)
        {
            GoalVariable current = rowComposite.getVariable(i);
            float amount = rowComposite.getVariableValue(i);
            cursor.variable = current;

            boolean added = false;
            // A variable already in the row has the weighted strengths added to its own. Any
            // result under 1E-4 in size snaps to 0, so rounding noise cannot keep the variable
            // alive, and a vector that ends up all zero removes it.
            if (current.inGoal)
            {
                boolean removeCurrent = true;
                for (int j = 0; j < 9; j++)
                {
                    cursor.variable.strengthVector[j] += amount * variable.strengthVector[j];
                    if (Math.abs(cursor.variable.strengthVector[j]) < 1E-4f)
                    {
                        cursor.variable.strengthVector[j] = 0f;
                    } else
                    {
                        removeCurrent = false;
                    }
                }
                if (removeCurrent)
                {
                    removeVariable(cursor.variable);
                }
            } else
            {
                // A variable not yet in the row takes the weighted strengths outright, overwriting
                // whatever its vector held, and is then added.
                for (int j = 0; j < 9; j++)
                {
                    float value = variable.strengthVector[j];
                    if (value != 0)
                    {
                        float value2 = amount * value;
                        if (Math.abs(value2) < 1E-4f)
                        {
                            value2 = 0f;
                        }
                        cursor.variable.strengthVector[j] = value2;
                    } else
                    {
                        cursor.variable.strengthVector[j] = 0f;
                    }
                }
                added = true;
            }
            if (added)
            {
                addVariable(current);
            }
            // Runs once per entry, so the constant grows by row.constantValue times each entry's
            // amount.
            constantValue += row.constantValue * amount;
        }
        // The folded row's own variable is removed only at the end, after its strengths have been
        // applied to every entry.
        removeVariable(variable);
    }

    public final void addVariable(GoalVariable variable)
    {
        // When the arrays are full they double in length, for example from 128 slots to 256.
        if (size + 1 > variables.length)
        {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortedVariables = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[size] = variable;
        size += 1;
        if (size > 1 && variables[size - 1].id > variable.id)
        {
            for (int i = 0; i < size; i++)
            {
                sortedVariables[i] = variables[i];
            }
            Arrays.sort(sortedVariables, 0, size, new Comparator()
            {
                @Override
                public int compare(Object o1, Object o2)
                {
                    return ((GoalVariable) o1).id - ((GoalVariable) o2).id;
                }
            });
            for (int i = 0; i < size; i++)
            {
                variables[i] = sortedVariables[i];
            }
        }
        // addRow checks this flag, so a variable that is already present gets merged instead of
        // being added a second time.
        variable.inGoal = true;
        variable.addToRow(this);
    }

    public final void removeVariable(GoalVariable variable)
    {
        // Variables are matched by reference; if the variable is not found, the row and its inGoal
        // flag stay unchanged.
        for (int i = 0; i < size; i++)
        {
            if (variables[i] == variable)
            {
                for (int j = i; j < size - 1; j++)
                {
                    variables[j] = variables[j + 1];
                }
                size--;
                variable.inGoal = false;
                return;
            }
        }
    }

    public class VariableCursor implements Comparable
    {
        public GoalVariable variable;

        @Override
        public int compareTo(Object other)
        {
            // Negative, zero or positive as the held variable's id is below, equal to or above the
            // other's id. other must be a GoalVariable.
            return variable.id - ((GoalVariable) other).id;
        }

        @Override
        public String toString()
        {
            String json = "[ ";
            if (variable != null)
            {
                for (int i = 0; i < 9; i++)
                {
                    json += variable.strengthVector[i] + " ";
                }
            }
            json += "] " + variable;
            return json;
        }
    }
}
