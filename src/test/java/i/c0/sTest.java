/*
 * Checks that s.y0 with count 2 on a four-character string gives its first two characters, and
 * that count -1 throws IllegalArgumentException with exactly the asserted message.
 */
package i.c0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class sTest {
    @Test
    public void takesAtMostTheFirstCharacters() {
        assertEquals("图片", s.y0("图片美化", 2));
    }

    @Test
    public void refusesANegativeCount() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> s.y0("abc", -1));
        assertEquals("Requested character count -1 is less than zero.", e.getMessage());
    }
}
