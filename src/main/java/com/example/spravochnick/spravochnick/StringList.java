/*
 * Page model holding a public, mutable list of strings that starts empty.
 */
package com.example.spravochnick.spravochnick;

import java.util.ArrayList;
import java.util.List;

public final class StringList extends PageModel {

	public List<String> items = new ArrayList<>();

}
