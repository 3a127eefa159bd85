// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.ads;

public class AdContainer {
    public static class EventType {
    }

    public static class RenderingProperties {
        public enum PlacementType {
            PLACEMENT_TYPE_INLINE, PLACEMENT_TYPE_FULLSCREEN
        }
    }

    public Object getDataModel() {
        return null;
    }
}
