package jp.gr.java_conf.abagames.river;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * The rules that the jobs rest on: the river's collision checks and the boat's tilt limit.
 */
public class RulesTest {

    private final RiverRoller roller = new RiverRoller();

    /** The sideways centre of the rock that checkCollision finds at this angle, or NaN. */
    private float rockAt(float angle) {
        float first = Float.NaN;
        float last = Float.NaN;
        for (float p = -8f; p <= 8f; p += 0.01f) {
            if (roller.checkCollision(angle, p)) {
                if (Float.isNaN(first)) {
                    first = p;
                }
                last = p;
            }
        }
        return (first + last) / 2;
    }

    @Test
    public void checkCollisionFindsTheNearestRockWithinItsReach() throws Exception {
        float itv = (Float) Game.get(roller, "rckItv");
        // A rock whose neighbours stand elsewhere, so that each angle names one rock.
        int k = 1;
        while (Math.abs(rockAt(k * itv) - rockAt((k - 1) * itv)) < 0.1f
               || Math.abs(rockAt(k * itv) - rockAt((k + 1) * itv)) < 0.1f) {
            k++;
        }
        float rock = rockAt(k * itv);
        assertEquals(rock, rockAt(k * itv + 0.02f), 0.02f);
        assertEquals(rock, rockAt(k * itv - 0.02f), 0.02f);
        assertEquals(rock, rockAt(64 * itv + k * itv + 0.01f), 0.02f);
        assertTrue(roller.checkCollision(k * itv, rock + 0.5f));
        assertFalse(roller.checkCollision(k * itv, rock + 0.7f));
        assertTrue(Float.isNaN(rockAt(k * itv + itv / 2)));
        assertTrue(Float.isNaN(rockAt(-0.5f)));
        // Children 2 to 65 are the rocks as the scene places them (after the shape and the water).
        // Each is hit where it stands, at minus its angle, as the bonus is.
        for (int c = 2; c < 66; c++) {
            Transform3D placed = new Transform3D();
            ((TransformGroup) roller.to.trnsGroup.getChild(c)).getTransform(placed);
            Vector3d at = new Vector3d();
            placed.get(at);
            float angle = (float) (2 * Math.PI - Math.atan2(at.z, at.y)) + 0.01f;
            assertTrue("rock " + (c - 2), roller.checkCollision(angle, (float) at.x));
        }
    }

    @Test
    public void checkBonusCollisionHitsNearbyAndPlacesTheBonusAnewWhenHitOrPassed() throws Exception {
        float deg = (Float) Game.get(roller, "bnsDeg");
        float pst = (Float) Game.get(roller, "bnsPst");
        assertFalse(roller.checkBonusCollision(deg, pst + 2f));
        assertFalse(roller.checkBonusCollision(deg + 0.4f, pst));
        assertEquals(deg, Game.get(roller, "bnsDeg"));
        assertTrue(roller.checkBonusCollision(deg + 0.04f, pst + 1.4f));
        float next = (Float) Game.get(roller, "bnsDeg");
        assertEquals(deg + Math.PI, next, 0.101);
        assertFalse(roller.checkBonusCollision(next + 0.6f, (Float) Game.get(roller, "bnsPst")));
        assertEquals(next + Math.PI, (Float) Game.get(roller, "bnsDeg"), 0.101);
    }

    @Test
    public void boatMoveRefusesATiltPastHalfAndTurnsByEachStep() {
        Boat boat = new Boat(null, null);
        boat.to.trns = new Transform3D();
        boat.move(0.3f);
        boat.move(0.3f);
        assertEquals(0.3f, boat.deg, 1e-6f);
        assertTiltedBy(boat, 0.3);
        boat.move(-0.7f);
        boat.move(-0.2f);
        assertEquals(-0.4f, boat.deg, 1e-6f);
        assertTiltedBy(boat, -0.4);
    }

    private static void assertTiltedBy(Boat boat, double angle) {
        Transform3D expected = new Transform3D();
        expected.rotY(angle);
        assertTrue(boat.to.trns.epsilonEquals(expected, 1e-5));
    }
}
