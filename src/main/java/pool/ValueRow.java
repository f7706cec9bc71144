/*
 * Pools reusable SQL statement objects that keep their bindings in parallel arrays. obtain() takes
 * the smallest pooled row whose capacity fits the requested binding count, or allocates a new one.
 * release() returns a row, keyed by its capacity, and trims the pool when it grows too large.
 * Bindings are written by index through the bind methods and replayed in index order to a visitor
 * by accept().
 */
package pool;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import query.BindingVisitor;
import query.SqlStatement;
import binding.BindingWriter;

/**
 * A SqlStatement implementation that stores bindings in primitive
 * arrays.
 */
public final class ValueRow implements SqlStatement, BindingVisitor
{

   /**
    * Keyed by capacity, so it holds at most one row per capacity; every access is synchronized on
    * this map.
    */
   public final static TreeMap<Integer, ValueRow> pool = new TreeMap<>();

   
   /**
    *
    * Return a new or recycled statement that will set the given
    * number of bindings.
    *
    */
   public static ValueRow obtain(String sql, int size)
   {
      synchronized (pool)
      {
         // Takes the smallest capacity of at least size: with rows of capacity 4 and 8 pooled, a
         // request for 5 takes the 8 and sets count to 5.
         Map.Entry<Integer,ValueRow> e = pool.ceilingEntry(size);
         if (e != null)
         {
            pool.remove(e.getKey());
            ValueRow row = e.getValue();
            row.sql = sql;
            row.count = size;
            return row;
         }
      }
      // Allocation happens outside the lock because the new row is not yet shared.
      ValueRow row = new ValueRow(size);
      row.sql = sql;
      row.count = size;
      return row;
   }

   private final static int HIGH_WATER = 15;
   private final static int LOW_WATER = 10; 
   
   public final void release()
   {
      synchronized (pool)
      {
         pool.put(capacity, this);
         if (pool.size() > HIGH_WATER)
         {
            // Above 15 rows, the largest capacities are evicted until 10 remain: with 16 pooled,
            // drop is 6.
            int drop = pool.size() - LOW_WATER;
            Iterator<?> descending = pool.descendingKeySet().iterator();
            while (drop --> 0)
            {
               descending.next();
               descending.remove();
            }
         }
      }
   }
      

   /** Max number of bindings supported by this statement. */
   public final int capacity;

   /** Binding types and values, indexed from 1 up to capacity. */
   public final int[] types;
   public final long[] longs;
   public final double[] doubles;
   public final String[] strings;
   public final byte[][] blobs;

   /** SQL statement to execute. */
   public volatile String sql;

   /** Number of active parameters. */
   public int count;
   
   // Binding types: 1 null, 2 long, 3 double, 4 text, 5 blob.
   @Override
   public final void accept(BindingVisitor v)
   {
      for (int i = 1; i <= count; i++)
      {
         // obtain() resets only sql and count, so indices up to count keep their earlier types
         // unless rebound; a type outside 1 to 5 is skipped.
         switch (types[i])
         {
            case 1: ((BindingWriter) v).bindNull(i); break;
            case 2: ((BindingWriter) v).bindLong(i, longs[i]); break;
            case 3: ((BindingWriter) v).bindDouble(i, doubles[i]); break;
            case 4: ((BindingWriter) v).bindString(i, strings[i]); break;
            case 5: ((BindingWriter) v).bindBlob(i, blobs[i]); break;
         }
      }
   }

   
   public ValueRow(int capacity)
   {
      this.capacity = capacity;
      // Arrays have capacity + 1 slots because binding indices start at 1; accept() does not read
      // slot 0.
      types = new int[capacity + 1];
      longs = new long[capacity + 1];
      doubles = new double[capacity + 1];
      strings = new String[capacity + 1];
      blobs = new byte[capacity + 1][];
   }


   // -------------------------------------------------------------
   // Implementation of SqlStatement, and bindings
   // -------------------------------------------------------------

   @Override
   public final String getSql()
   {
      return sql;
   }

   @Override
   public final void close()
   {
   }

   public final void bindNull(int index)
   {
      types[index] = 1;
   }

   public final void bindLong(int index, long value)
   {
      types[index] = 2;
      longs[index] = value;
   }

   public final void bindString(int index, String value)
   {
      types[index] = 4;
      strings[index] = value;
   }

}
