/*
 * Checks that the id generator keeps returning strictly rising ids over a long run of calls in a
 * row.
 */
package com.cyvolio.emoticon.mall.service;

import static org.junit.Assert.assertTrue;

import com.cyvolio.emoticon.mall.RunningServiceTest;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class IdGeneratorTests extends RunningServiceTest {
    @Autowired
    private IdGenerator idGenerator;

    @Test
    public void idsRiseWhenTheSequenceOfAMillisecondRollsOver() {
        long last = idGenerator.nextId();
        // far more than the 512 ids that one millisecond holds
        for (int i = 0; i < 20000; i++) {
            long id = idGenerator.nextId();
            // The check is strictly greater, so a repeated id or a drop after the per-millisecond
            // counter wraps fails the test.
            assertTrue(id > last);
            last = id;
        }
    }
}
