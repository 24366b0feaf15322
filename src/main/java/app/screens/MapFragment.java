package app.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import core.LayoutIds;
import core.SourceFactory;
import core.ViewIds;
import jobs.JobPosting;
import p1.e_2;
import app.events.providers.EventSource;
import app.util.AppUtils;

/**
 * Shows a single posting as one marker and centres the camera on it.
 */
public class MapFragment extends Fragment implements e_2, p1.f_2 {

	private View rootView;
	private com.google.android.gms.maps.MapView mapView;
	private JobPosting ticket;
	private EventSource source;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(LayoutIds.map, container, false);		
		p1.d_2.b(getActivity().getApplicationContext(), p1.d_2.a_2.LATEST, this);
		Bundle args = getArguments();
		source = SourceFactory.getSource(args.getString("sourceKey"));
		ticket = (JobPosting) args.getSerializable("item");
		mapView = (com.google.android.gms.maps.MapView) rootView.findViewById(ViewIds.mapView);
		mapView.b(savedInstanceState);
		mapView.a(this);
		
		AppUtils.addAdBanner(getActivity(), (FrameLayout) rootView.findViewById(ViewIds.ad_view));
		return rootView;
	}
	
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mapView.c();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.e();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.f();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.d();
    }
    
    /** Called when the map is ready. */
    @Override
    public void d(p1.c_2 map) {
        // With a null map nothing is drawn and the camera is not moved.
        if (map != null)
        {
          map.c(new p1.c_2.a_2()
          {
            @Override
            public View b(r1.d_2 marker)
            {
              // rootView is only passed for layout parameters. With false, the view is not
              // attached to it.
              View v  = getActivity().getLayoutInflater().inflate(LayoutIds.info_window, (ViewGroup) rootView, false);

              TextView tvTitle = (TextView) v.findViewById(ViewIds.infoTitle);
              tvTitle.setText(marker.a());

              return v;

            }
            @Override
            public View a(r1.d_2 marker) {
              return null;
            }
          });

          // Stays false when the posting has no location or no usable coordinates. The bounds are
          // then never built.
          boolean located = false;
          LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
          
          r1.b_2 cubeIcon = r1.c_2.a(180);
      	  if (ticket.getLocationAndCompany() != null)
      	  {
      		  located = addMarkerIfLocated(map, ticket, ticket.getLocationAndCompany().toString(), cubeIcon, boundsBuilder);
      	  }

          if (located)
          {
        	// build() throws if no point was included. The located check guarantees one point, so
        	// the centre is that marker.
        	LatLngBounds bounds = boundsBuilder.build();
        	String zoomStr = ticket.getValue("zoom");
        	// A "zoom" value on the posting overrides the source default. A non-integer string
        	// makes parseInt throw NumberFormatException.
        	int zoom = zoomStr == null ? source.getMaxSize() : Integer.parseInt(zoomStr);
          	map.b(p1.b_2.a(bounds.getCenter(), zoom));
          }
        }
    }
    
    private boolean addMarkerIfLocated(
      p1.c_2 map, JobPosting ticket, String title,
      r1.b_2 cubeIcon, LatLngBounds.Builder boundsBuilder)
    {
		// Add a marker.
		String lat = ticket.getValue("lat1"), lng = ticket.getValue("lng1");
		// The text "NaN" is treated as a missing coordinate. Any other non-numeric text makes
		// parseDouble throw.
		if (lat != null && lng != null && !"NaN".equals(lat) && !"NaN".equals(lng))
		{
		   LatLng position = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

		   r1.e_2 markerOptions = new r1.e_2();
           markerOptions.o(position);            
           boundsBuilder.include(position);
           markerOptions.p(title);
           markerOptions.k(cubeIcon);
           map.a(markerOptions).b();
           
           return true;
		}
		else return false;
    }

	@Override
	public void c(p1.d_2.a_2 renderer)
	{
		switch (renderer)
		{
		case LATEST:
			Log.d("MapsDemo", "The latest version of the renderer is used.");
			break;
		case LEGACY:
			Log.d("MapsDemo", "The legacy version of the renderer is used.");
			break;
		}
	}
}
