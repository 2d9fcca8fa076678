// Stand-in for Minecraft's Particle: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

// A client-side particle: a point that moves by its motion each tick (gravity, friction) and is removed when its
// age reaches its lifetime. No block collision in the stand-in.
public abstract class Particle {
    protected final ClientLevel level;
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    private boolean removed;
    protected float bbWidth = 0.6F;
    protected float bbHeight = 1.8F;
    protected final RandomSource random = RandomSource.create();
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float alpha = 1.0F;
    protected float friction = 0.98F;
    protected boolean speedUpWhenYMotionIsBlocked;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    // The given motion plus a small random spread, as in the game.
    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.xd = xSpeed + (random.nextFloat() * 2.0 - 1.0) * 0.4F;
        this.yd = ySpeed + (random.nextFloat() * 2.0 - 1.0) * 0.4F;
        this.zd = zSpeed + (random.nextFloat() * 2.0 - 1.0) * 0.4F;
        double speed = (random.nextFloat() + random.nextFloat() + 1.0F) * 0.15F;
        double length = Math.sqrt(xd * xd + yd * yd + zd * zd);
        this.xd = xd / length * speed * 0.4F;
        this.yd = yd / length * speed * 0.4F + 0.1F;
        this.zd = zd / length * speed * 0.4F;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        if (speedUpWhenYMotionIsBlocked && y == yo) {
            xd *= 1.1;
            zd *= 1.1;
        }
        // Unlike the game, which also cuts horizontal motion to 0.7 while the particle is on the
        // ground, only friction damps the motion here.
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void move(double dx, double dy, double dz) {
        setPos(x + dx, y + dy, z + dz);
    }

    public abstract ParticleRenderType getRenderType();

    public Particle scale(float scale) {
        setSize(0.2F * scale, 0.2F * scale);
        return this;
    }

    protected void setSize(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public void setPos(double x, double y, double z) {
        // Unlike the game, which also rebuilds the particle's bounding box around the new point,
        // this stores only the coordinates.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
