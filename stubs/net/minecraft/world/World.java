// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

public class World {
    /** Loaded entities. */
    public List field_72996_f = new ArrayList();
    private final Map<List<Integer>, Integer> blocks = new HashMap<List<Integer>, Integer>();
    private final Map<List<Integer>, TileEntity> tileEntities = new HashMap<List<Integer>, TileEntity>();

    /** Block id there, 0 for air. */
    public int func_72798_a(int x, int y, int z) {
        Integer id = blocks.get(Arrays.asList(x, y, z));
        return id == null ? 0 : id;
    }

    public TileEntity func_72796_p(int x, int y, int z) {
        return tileEntities.get(Arrays.asList(x, y, z));
    }

    /** Loaded entities of that class whose box overlaps the given one. */
    public List func_72872_a(Class type, AxisAlignedBB box) {
        List found = new ArrayList();
        for (Object entity : field_72996_f) {
            if (type.isInstance(entity) && ((Entity) entity).field_70121_D.func_72326_a(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Puts a block, and its tile entity or null, at a place (stand-in only). */
    public void setBlock(int x, int y, int z, int id, TileEntity tileEntity) {
        blocks.put(Arrays.asList(x, y, z), id);
        tileEntities.put(Arrays.asList(x, y, z), tileEntity);
    }

    /** Puts an entity into the world at a place (stand-in only). */
    public void spawn(Entity entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        field_72996_f.add(entity);
    }
}
