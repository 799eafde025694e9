/*
 * Maps each c priority to a small integer and back, so a priority can be stored as a number and
 * restored later. The static block fills priorityToValue first and then builds valueToPriority
 * from it, so the two tables always agree. toValue reads the forward table and fromValue reads the
 * reverse one, and each throws when its key is absent.
 */
package app.priority;

import android.util.SparseArray;

import androidx.media3.decoder.ffmpeg.i_2;

import d3.c;

import java.util.HashMap;

abstract public class PriorityMapping
{
	public static final HashMap<c, Integer> priorityToValue = new HashMap<>();
	public static final SparseArray<c> valueToPriority = new SparseArray<>();

	static
	{
		priorityToValue.put(c.DEFAULT, 0);
		priorityToValue.put(c.VERY_LOW, 1);
		priorityToValue.put(c.HIGHEST, 2);

		/* Add the priority value to a SparseArray */
		for (c priority : priorityToValue.keySet())
		{
			// HashMap gives its keys in no set order, so append may see keys out of sequence;
			// SparseArray.append then falls back to an ordinary sorted insert.
			valueToPriority.append(priorityToValue.get(priority), priority);
		}
	}



	/**
	 * Get value associated with a Priority
	 *
	 * @param priority Priority to get value from
	 * @return value associated with priority
	 */
	public static int toValue(c priority)
	    throws IllegalStateException
	{
		Integer value = priorityToValue.get(priority);
		// A null priority, or any constant not put into the table above, lands here.
		if (value == null)
		{
			throw new IllegalStateException
			    ("PriorityMapping is missing known " +
			     "Priority value " + priority);
		}
		return value;
	}

	/**
	 * Get the priority associated with a specific value.
	 *
	 * @param i Integer for matching a value to a priority.
	 * @return Priority associated with value.
	 * @throws IllegalArgumentException on unknown priority.
	 */
	public static c fromValue(int i)
		throws IllegalArgumentException
	{
		c priority = valueToPriority.get(i);
		// Only 0, 1 and 2 are mapped, so a call such as fromValue(5) throws.
		if (priority == null) {
			throw new IllegalArgumentException(
				i_2.j(i, "Unknown Priority for value "));
		}
		return priority;
	}
}
