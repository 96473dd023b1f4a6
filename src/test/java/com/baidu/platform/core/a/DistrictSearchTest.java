/*
 * Runs d against a LocalServer made for each test, then waits for exactly one DistrictResult. The
 * cases are a district that is found, and a district not found in a city the answer names. In that
 * case a second query for the city alone decides the error, while the code and centre of the first
 * answer are kept. The last case is a not-found answer without a city, which is delivered as it
 * came after a single query.
 */
package com.baidu.platform.core.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.http.LocalServer;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.district.DistrictResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class DistrictSearchTest {
    /**
     * The tail shared by the answers: city name, code 131 and centre 39.9,116.4. It closes the
     * JSON object that each answer opens with its status.
     */
    private static final String BEIJING = "\"city_name\":\"北京\",\"city_code\":131,\"center\":{\"lat\":39.9,\"lng\":116.4}}";
    private final List<DistrictResult> delivered = new ArrayList<>();
    private LocalServer server;

    /**
     * Searches the given district in the fixed city and returns the first delivery. The size check
     * only covers deliveries made by the time the first one was seen.
     */
    private DistrictResult search(Function<String, String> answer, String district) throws Exception {
        server = new LocalServer(answer);
        d search = new d(server.url + "/district");
        // The listener is a method reference on the list, so each result is recorded in the order
        // it is delivered.
        search.a(delivered::add);
        search.a("北京", district);
        assertTrue(LocalServer.runMainUntil(() -> !delivered.isEmpty()));
        assertEquals(1, delivered.size());
        return delivered.get(0);
    }

    @Test
    public void foundDistrictIsDeliveredOnceAsItCame() throws Exception {
        DistrictResult result = search(query -> "{\"status\":0," + BEIJING, "西城区");
        // Uri.Builder percent-encodes the UTF-8 bytes of both names, and a found district needs
        // only this one query.
        assertEquals(List.of("city=%E5%8C%97%E4%BA%AC&district=%E8%A5%BF%E5%9F%8E%E5%8C%BA"), server.queries);
        assertEquals(ERRORNO.NO_ERROR, result.error);
        assertEquals(116.4, result.getCenterPt().longitude, 0);
    }

    @Test
    public void notFoundInNamedCitySearchesTheCityAndKeepsItsCodeAndCentre() throws Exception {
        // The answer depends on whether the query names a district. The district query gets not
        // found with the full city data. The city-only query gets found with just a name.
        DistrictResult result = search(query -> query.contains("district")
                ? "{\"status\":2," + BEIJING : "{\"status\":0,\"city_name\":\"北京\"}", "无此区");
        // The second query, at index 1, names only the city.
        assertEquals("city=%E5%8C%97%E4%BA%AC", server.queries.get(1));
        assertEquals(ERRORNO.NO_ERROR, result.error);
        assertEquals(131, result.getCityCode());
        assertEquals(39.9, result.getCenterPt().latitude, 0);
    }

    @Test
    public void notFoundWithoutCityIsDeliveredAsNotFound() throws Exception {
        // A not-found answer without city_name leads to no city search, so the server sees one
        // query.
        assertEquals(ERRORNO.RESULT_NOT_FOUND, search(query -> "{\"status\":2}", "无此区").error);
        assertEquals(1, server.queries.size());
    }
}
