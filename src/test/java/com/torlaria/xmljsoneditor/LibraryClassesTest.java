/*
 * Exercises library classes directly through their public fields and methods: ValueRow pooling and
 * binding, integer progressions and ranges, the shared random source, a lifecycle-driven started
 * flag, reflective instance creation and message posting through d3.d_2. ValueRow.pool and
 * e3.n.a().a are static, so the tests that touch them clear or reset them. This keeps their
 * results independent of test order.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lifecycle.ObservedState;
import app.random.RandomBase;
import app.random.StorageRandom;
import binding.BindingWriter;
import pool.ValueRow;
import ranges.IntProgression;
import ranges.IntProgressionIterator;
import ranges.IntRange;
import reflect.ClassInstanceHolder;

/** The first commit's library classes, through their public members. */
@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {

    @Test
    public void valueRowPoolsBySmallestFitAndTrimsAndBindsEachSetValue() {
        // The pool is static, so it is emptied first to make the counts exact.
        ValueRow.pool.clear();
        List<ValueRow> rows = new ArrayList<>();
        for (int capacity = 1; capacity <= 16; capacity++) {
            rows.add(new ValueRow(capacity));
        }
        // All sixteen rows, of capacity 1 to 16, are offered to the pool; the assertions show it
        // keeps those of capacity 1 to 10, keyed by capacity.
        for (ValueRow row : rows) {
            row.release();
        }
        assertEquals("16 pooled rows trim to the 10 smallest", 10, ValueRow.pool.size());
        assertEquals(10, (int) ValueRow.pool.lastKey());
        // With key 5 gone, a request for 5 values takes the smallest pooled capacity of at least
        // 5. That is 6, the row at list index 5, and its count is set to the requested 5.
        ValueRow.pool.remove(5);
        ValueRow row = ValueRow.obtain("select ?", 5);
        assertSame(rows.get(5), row);
        assertEquals(5, row.count);
        assertEquals("select ?", row.getSql());
        // No pooled row holds 11 values, since the largest is 10, so obtain makes a new row of
        // exactly capacity 11.
        assertEquals(11, ValueRow.obtain("x", 11).capacity);
        // Emptied again so that later tests start with an empty static pool.
        ValueRow.pool.clear();

        row.bindNull(1);
        row.bindLong(2, 7);
        // Slot 3 is filled by writing the public type and double arrays instead of calling a bind
        // method; the expected list shows it read back as 2.5.
        row.types[3] = 3;
        row.doubles[3] = 2.5;
        row.bindString(4, "s");
        List<String> bound = new ArrayList<>();
        row.accept(new BindingWriter() {
            public void bindNull(int i) { bound.add(i + ":null"); }
            public void bindLong(int i, long v) { bound.add(i + ":" + v); }
            public void bindDouble(int i, double v) { bound.add(i + ":" + v); }
            public void bindString(int i, String v) { bound.add(i + ":" + v); }
            public void bindBlob(int i, byte[] v) { bound.add(i + ":blob"); }
        });
        // Slots are reported in index order from 1, each through the writer method matching its
        // type.
        assertEquals("[1:null, 2:7, 3:2.5, 4:s]", bound.toString());
    }

    @Test
    public void rangesIterateAndCompare() {
        // Iteration stops at the last value not past the bound: 1, 3, 5 for (1, 6, 2), and going
        // down 5, 3, 1 for (5, 0, -2).
        assertArrayEquals(new int[] {1, 3, 5}, drain(new IntProgression(1, 6, 2)));
        assertArrayEquals(new int[] {5, 3, 1}, drain(new IntProgression(5, 0, -2)));
        assertArrayEquals(new int[] {2, 3}, drain(new IntRange(2, 3)));
        // A first value of 5 above a last of 1, with a positive step, gives no values, so nextInt
        // must throw NoSuchElementException.
        IntProgressionIterator empty = new IntProgressionIterator(5, 1, 1);
        assertFalse(empty.hasNext());
        try {
            empty.nextInt();
            throw new AssertionError("no element expected");
        } catch (NoSuchElementException expected) {
        }
        // A range is empty only when its start passes its end, so (3, 3) still holds one value.
        // Every empty range equals IntRange.EMPTY whatever its bounds, and hashes to -1.
        assertTrue(new IntRange(7, 3).isEmpty());
        assertFalse(new IntRange(3, 3).isEmpty());
        assertEquals(new IntRange(7, 3), IntRange.EMPTY);
        assertEquals(-1, new IntRange(7, 3).hashCode());
        assertEquals(new IntRange(1, 3), new IntRange(1, 3));
        assertEquals(34, new IntRange(1, 3).hashCode());
        assertNotEquals(new IntRange(1, 3), new IntRange(1, 4));
    }

    private static int[] drain(IntProgression p) {
        // Rebuilding the iterator from first, last and step drives the values through
        // IntProgressionIterator alone.
        IntProgressionIterator it = new IntProgressionIterator(p.first, p.last, p.step);
        List<Integer> values = new ArrayList<>();
        while (it.hasNext()) {
            values.add(it.nextInt());
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    @Test
    public void randomsDrawFromThePlatformGenerator() {
        StorageRandom platform = (StorageRandom) RandomBase.defaultImpl;
        // Seeding the platform storage with 42 makes its draws match a second Random(42). The
        // first draw through DEFAULT and the second through platform are the first two values of
        // one sequence, so both share one generator.
        platform.implStorage.set(new Random(42));
        Random expected = new Random(42);
        assertEquals(expected.nextInt(), RandomBase.DEFAULT.nextInt());
        assertEquals(expected.nextInt(), platform.nextInt());
    }

    @Test
    public void stateIsStartedBetweenStartAndStop() {
        LifecycleOwner owner = () -> null;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        ObservedState state = new ObservedState(registry);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(state.started);
        // LifecycleRegistry replays its current state to an observer added later, so a new
        // ObservedState created while STARTED already reads started.
        assertTrue("replayed to a later observer", new ObservedState(registry).started);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // ON_PAUSE only brings the registry back to STARTED, so the flag stays true until ON_STOP.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertTrue(state.started);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(state.started);
    }

    @Test
    public void classInstanceHolderCreatesNamedClassAndThrowsOnFailure() {
        ClassInstanceHolder<List<?>> holder = new ClassInstanceHolder<>();
        holder.setClassName("java.util.ArrayList");
        List<?> first = holder.getInstance();
        assertEquals(ArrayList.class, first.getClass());
        // A missing class fails with an IllegalArgumentException that wraps the
        // ClassNotFoundException. The old instance is kept, although className already holds the
        // new name.
        IllegalArgumentException failure = assertThrows(IllegalArgumentException.class, () -> holder.setClassName("no.such.Missing"));
        assertEquals(ClassNotFoundException.class, failure.getCause().getClass());
        assertSame(first, holder.getInstance());
        assertEquals("no.such.Missing", holder.className);
        // Setting a class name again, even the same one, makes a new instance.
        holder.setClassName("java.util.ArrayList");
        assertNotSame(first, holder.getInstance());
    }

    @Test
    public void telemetryPostsRecordForSuccessfulAndFailedTask() {
        List<Message> posted = new ArrayList<>();
        // The callback copies each message with Message.obtain, because the looper recycles a
        // message once it has been handled.
        d3.d_2 manager = new d3.d_2(new Handler(Looper.getMainLooper(), m -> posted.add(Message.obtain(m))));
        manager.enabled = true;
        d3.a_2<c3.a_2.d_2> key = new d3.a_2<>();
        e3.b_2<Object> client = new e3.b_2<Object>() {
            public boolean h() { return true; }
        };
        client.q = 12;
        // The client is stored in manager.y under key, and its q of 12 shows up in the first
        // record.
        manager.y.put(key, new d3.w_2<>(client));

        // The start time lies 250 ms before now, and Robolectric's clock does not move by itself,
        // so the first record's last value is exactly 250.
        new d3.d0_2<Object>(manager, 4, key, 1000L, SystemClock.elapsedRealtime() - 250).a(task(true, null));
        // This is set only around the failed task and reset in finally, because e3.n.a() is shared
        // by all tests.
        e3.n.a().a = new e3.o_2(2, true, false, 60, 9);
        try {
            new d3.d0_2<Object>(manager, 4, key, 1000L, 0L).a(task(false, new c3.b_2(new Status(7, new b3.b_2(3)))));
        } finally {
            e3.n.a().a = null;
        }
        // Posted messages wait on the paused main looper until it is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, posted.size());
        d3.e0_2 ok = (d3.e0_2) posted.get(0).obj;
        assertEquals(18, posted.get(0).what);
        // 4 and 1000 come from the constructor, 12 from client.q and 250 from the start time.
        assertEquals("4 0 0 1000 12 250", ok.p.p + " " + ok.p.q + " " + ok.p.r + " " + ok.p.s + " " + ok.p.w + " " + ok.p.x);
        assertEquals("0 5000 100", ok.q + " " + ok.r + " " + ok.s);
        d3.e0_2 failed = (d3.e0_2) posted.get(1).obj;
        // 7 is the Status code and 3 is the value given to b3.b_2.
        assertEquals("7 3 0 0 -1", failed.p.q + " " + failed.p.r + " " + failed.p.s + " " + failed.p.t + " " + failed.p.x);
        // These repeat the first, fourth and fifth arguments given to e3.o_2. The first record,
        // made while that value was null, carries 0, 5000 and 100 instead.
        assertEquals("2 60 9", failed.q + " " + failed.r + " " + failed.s);
    }

    private static w3.g_2<Object> task(boolean successful, Exception exception) {
        return new w3.g_2<Object>() {
            public boolean k() { return successful; }
            public boolean i() { return false; }
            public Exception g() { return exception; }
        };
    }
}
