// Stand-in for the game's Player: a position and which way it looks.
package net.minecraft.world.entity.player;

public class Player {
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setRot(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * Eye height is fixed at standing height; the game's follows the pose, lower when crouching.
	 */
	public double getEyeY() {
		return y + 1.62;
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}
}
