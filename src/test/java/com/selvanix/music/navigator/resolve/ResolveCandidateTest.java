/*
 * Checks the natural order of ResolveCandidate when several activities answer one route. A higher
 * priority, the second argument, sorts first. At equal priority, the own-package candidate, with 1
 * as the third argument, sorts ahead of a sibling with 0.
 */
package com.selvanix.music.navigator.resolve;

import static org.junit.Assert.assertSame;

import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResolveCandidateTest {

    @Test
    public void higherPriorityFirstThenOwnPackageBeforeSibling() {
        ResolveCandidate siblingLow = new ResolveCandidate(new ResolveInfo(), 0, 0);
        ResolveCandidate ownLow = new ResolveCandidate(new ResolveInfo(), 0, 1);
        ResolveCandidate siblingHigh = new ResolveCandidate(new ResolveInfo(), 5, 0);
        // The candidates go in exactly the reverse of the expected order, so every position after
        // sorting depends on compareTo.
        List<ResolveCandidate> list = new ArrayList<>();
        list.add(siblingLow);
        list.add(ownLow);
        list.add(siblingHigh);

        Collections.sort(list);

        assertSame(siblingHigh, list.get(0));
        assertSame(ownLow, list.get(1));
        assertSame(siblingLow, list.get(2));
    }
}
