// Stand-in for NeoForge's FMLEnvironment: the start is the dedicated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.DEDICATED_SERVER;
}
