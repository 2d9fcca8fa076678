/*
 * Keeps every live projectile in a static map keyed by id and ticks them together. Ids come from a
 * counter starting at 0, so the first is 1; they are assigned locally by each constructor and are
 * not part of the create packet.
 */
package net.ap.lotm.projectile;

import java.util.ArrayList;
import java.util.HashMap;

public class LotmProjectileHandler {

    private static HashMap<Long, LotmProjectile> projectiles = new HashMap<>();

    private static long id;

    public static void addProjectile(LotmProjectile projectile) {
        projectiles.put(projectile.getId(), projectile);
    }
    public static LotmProjectile getProjectile(long id) {return projectiles.get(id);}

    public static boolean containsProjectile(long id) {return projectiles.containsKey(id);}

    public static void removeProjectile(LotmProjectile projectile) {projectiles.remove(projectile.getId());}

    public static void removeProjectile(long id) {projectiles.remove(id);}


    public static void tick() {
        // Iterating a snapshot lets projectiles remove themselves, or create new ones, during
        // their own tick without breaking the loop.
        for (LotmProjectile proj : new ArrayList<>(projectiles.values())) {
            proj.tick();
        }
    }

    public static long newId() {
        id++;
        return id;
    }


}
