/*
 * Shows a number as three 3D digits, placed 1.5 units apart in one group.
 */
package jp.gr.java_conf.abagames.river;

import jp.gr.java_conf.abagames.util.j3d.T3DBuilder;
import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * Scoreboard.
 * (Using 3D numbers.)
 */
public class Score {

	private final int DIGIT = 3;
	
	private Number nmb[] = new Number[DIGIT];

	public Score() {
		for (int i = 0; i < DIGIT; i++) {
			nmb[i] = new Number();
			nmb[i].to.trns = T3DBuilder.setState(i * 1.5f, 0, 0, 0, 0, 0, 32);
			nmb[i].to.setTransform();
			// to is already set here, because its field initializer runs before this body.
			to.addChild(nmb[i].to.trnsGroup);
		}
	}
	
	public TrnsObj to = new TrnsObj();

	public void setScore(int s) {
		// Fills the digits from the right, so 1234 shows as 234.
		for (int i = DIGIT - 1; i >= 0; i--) {
			nmb[i].setNumber(s % 10);
			s /= 10;
		}
	}
}
