package app.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries a lookup service returned, in the service's order; callers read items.get(0).
 */
public class ListResponse {
    public List items = new ArrayList();
}
