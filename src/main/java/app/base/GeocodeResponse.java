package app.base;

public class GeocodeResponse {
    @b.d.c.u.b_2("result")
    public GeocodeResult result;

    public class GeocodeResult {
        @b.d.c.u.b_2("formatted_address")
        public String formattedAddress;
    }

}
