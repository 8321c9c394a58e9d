package com.cyvolio.emoticon.mall;

import org.junit.Test;

/**
 * The context starts against MariaDB; Spring Data checks every derived query against the entities on the way.
 */
public class ApplicationTests extends RunningServiceTest {

    @Test
    public void contextLoads() {
    }
}
