// Stand-in for android-maps-utils ClusterManager: items at the same position form one cluster.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public static final class MarkerCollection {
        private final List<Marker> markers = new ArrayList<>();

        public Collection<Marker> getMarkers() {
            return markers;
        }
    }

    private final List<T> items = new ArrayList<>();
    private final MarkerCollection markerCollection = new MarkerCollection();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public DefaultClusterRenderer<T> getRenderer() { return renderer; }

    public void setRenderer(DefaultClusterRenderer<T> renderer) { this.renderer = renderer; }

    public MarkerCollection getMarkerCollection() { return markerCollection; }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) { clusterClickListener = listener; }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { clusterItemClickListener = listener; }

    public void addItem(T item) { items.add(item); }

    public void addItems(Collection<T> items) { this.items.addAll(items); }

    public void clearItems() { items.clear(); }

    /**
     * Groups only items with equal positions and renders on the calling thread; the library merges
     * items that lie near each other on screen at the current zoom, and clusters in the
     * background.
     */
    public void cluster() {
        Map<LatLng, List<T>> groups = new LinkedHashMap<>();
        for (T item : items) groups.computeIfAbsent(item.getPosition(), position -> new ArrayList<>()).add(item);
        List<Cluster<T>> clusters = new ArrayList<>();
        for (Map.Entry<LatLng, List<T>> group : groups.entrySet()) {
            clusters.add(new Cluster<T>() {
                public LatLng getPosition() { return group.getKey(); }

                public Collection<T> getItems() { return group.getValue(); }

                public int getSize() { return group.getValue().size(); }
            });
        }
        markerCollection.markers.clear();
        markerCollection.markers.addAll(renderer.onClustersChanged(clusters));
    }

    @Override
    public void onCameraIdle() {
        // Camera moves never re-cluster here; the library re-clusters when the zoom changes.
        if (renderer instanceof GoogleMap.OnCameraIdleListener) ((GoogleMap.OnCameraIdleListener) renderer).onCameraIdle();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }
}
