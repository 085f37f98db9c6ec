// Stand-in for android-maps-utils DefaultClusterRenderer: one marker per cluster or item; the map draws nothing.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Marker, Cluster<T>> markerClusters = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /** Updates the markers of clusters and items still shown, adds the new ones, removes the rest; returns the item markers. */
    public List<Marker> onClustersChanged(Collection<Cluster<T>> clusters) {
        Map<T, Marker> oldItemMarkers = new HashMap<>(itemMarkers);
        Map<LatLng, Marker> oldClusterMarkers = new HashMap<>();
        for (Map.Entry<Marker, Cluster<T>> entry : markerClusters.entrySet()) oldClusterMarkers.put(entry.getValue().getPosition(), entry.getKey());
        itemMarkers.clear();
        markerItems.clear();
        markerClusters.clear();
        List<Marker> markers = new ArrayList<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                Marker marker = oldClusterMarkers.remove(cluster.getPosition());
                if (marker != null) {
                    onClusterUpdated(cluster, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = map.addMarker(options);
                    onClusterRendered(cluster, marker);
                }
                markerClusters.put(marker, cluster);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = oldItemMarkers.remove(item);
                if (marker != null) {
                    onClusterItemUpdated(item, marker);
                } else {
                    // Only the title is copied; the library also sets the item's snippet.
                    MarkerOptions options = new MarkerOptions().position(item.getPosition()).title(item.getTitle());
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                    onClusterItemRendered(item, marker);
                }
                itemMarkers.put(item, marker);
                markerItems.put(marker, item);
                markers.add(marker);
            }
        }
        for (Marker marker : oldItemMarkers.values()) marker.remove();
        for (Marker marker : oldClusterMarkers.values()) marker.remove();
        return markers;
    }

    public Marker getMarker(T item) { return itemMarkers.get(item); }

    public T getClusterItem(Marker marker) { return markerItems.get(marker); }

    public Cluster<T> getCluster(Marker marker) { return markerClusters.get(marker); }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) { return cluster.getSize() >= 4; }

    /**
     * Returns the exact size; the library rounds sizes down to buckets such as 10, 20 and 50, so
     * labels read like 10+.
     */
    protected int getBucket(Cluster<T> cluster) { return cluster.getSize(); }

    protected String getClusterText(int bucket) { return String.valueOf(bucket); }

    /**
     * Always blue; the library picks a hue that shifts with cluster size.
     */
    protected int getColor(int clusterSize) { return Color.BLUE; }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {}

    /**
     * The size goes into the marker title and the icon is a single coloured pixel; the library
     * draws the count as text on a coloured circle.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        markerOptions.title(getClusterText(getBucket(cluster)))
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(new int[]{getColor(cluster.getSize())}, 1, 1, Bitmap.Config.ARGB_8888)));
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {}

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {}

    protected void onClusterItemUpdated(T item, Marker marker) {}

    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {
        marker.setTitle(getClusterText(getBucket(cluster)));
    }
}
