/*
 * Checks that BBSModelAccess lists BBS's model keys sorted without regard to case, that search
 * matches a substring regardless of case with an empty query matching all, and that modelExists
 * finds a listed key.
 */
package ralsanex.bay4lly.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mchorse.bbs_mod.BBSModClient;

import org.junit.jupiter.api.Test;

class BBSModelAccessTest {

    @Test
    void listsTheModelsSortedAndSearchesThem() {
        BBSModClient.getModels().addAvailableKey("zombie");
        BBSModClient.getModels().addAvailableKey("Knight");
        BBSModClient.getModels().addAvailableKey("alex");

        assertEquals(List.of("alex", "Knight", "zombie"), BBSModelAccess.getAvailableModels());
        assertEquals(List.of("Knight"), BBSModelAccess.searchModels("KNI"));
        assertEquals(3, BBSModelAccess.searchModels("").size());
        assertTrue(BBSModelAccess.modelExists("alex"));
    }
}
