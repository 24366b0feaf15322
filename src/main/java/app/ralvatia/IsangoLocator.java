/*
 * Fills in a map location for each Isango travel product by searching its title for known place
 * and landmark names. Two static tables, filled once in the static initializer and only read
 * afterwards, key comma-separated name lists to a country (countries) or to a full location string
 * (cities). mapProduct first lets the superclass build the posting. It then tries landmark names
 * from cities, dropping any that only appear inside a longer place name of another country, as
 * judged by inPlaceOfAnotherCountry. Failing a landmark, it falls back to place and country names
 * from countries. The chosen match sets the posting's location, its zoom and sometimes its
 * company.
 */
package app.ralvatia;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import config.ConfigDefaults;
import jobs.JobPosting;

/**
 * Of the superclass's behaviour, the shown class overrides just mapProduct and getParamMap; the
 * constructor sets the inherited identity fields.
 */
public class IsangoLocator extends AffiliateSearchProvider {

	/**
	 * Each key is a list of place names joined by exactly ", ", and its value is the country they
	 * belong to; the value itself is also matched against titles as a country name.
	 */
	static private final Map countries = new HashMap();
	/**
	 * Each key is a list of landmark or district names joined by exactly ", ", and its value is a
	 * full location string that is written to the posting as is. Its first ", "-separated part is
	 * compared with country place lists in inPlaceOfAnotherCountry.
	 */
	static private final Map cities = new HashMap();
	 static {
        /*
        * Albania 
        */ 
        countries.put("Albania", "Albania");

        /*
        * Argentina 
        */ 
        countries.put("Buenos Aires, San Ignacio Mission, El Calafate City, Estancia Cristina, Wanda Mines", "Argentina");

        /*
        * Australia 
        */ 
        countries.put("Adelaide, Aussie wildlife, Ayers Rock, Barossa, Barron River, Bellarine, Bellarine Peninsula, Blue Mountains, Brisbane, Broome, Byron Bay, Coal River Farm, Cape Otway, Bonorong National Park, Great Barrier Reef, Great Ocean Road, Green Mountains, Hanhdorf, Hobart City, Richmond, Canberra, Darwin, Kangaroo Island, Margaret River, Mareeba, McLaren Vale, Mornington Peninsula, Mount Wellington, Chillagoe, Cairns, Melbourne, Perth, Swan River, Fremantle, Hunter Valley, Moonlit Sanctuary Conservation Wildlife Park, Mount Buller, Mt Buller, Phillip Island, Sydney, Uluru, Paradise Reef, Penfolds, Pinnacles Desert, Michaelmas Cay, Tidbinbilla, Palau, Bondi Beach, Sunset Gold Coast, Healesville Sanctuary, Victor Harbor, New South Wales, Watarrka National Park, Yarra Valley, Rottnest Island, Daintree Rainforest, Cape Tribulation, Moonlit Sanctuary, Wave Rock", "Australia");
        cities.put("Captain Cook, Taronga Zoo", "Sydney, Australia");
        cities.put("Werribee", "Melbourne, Australia");

        /*
        * Austria 
        */ 
        countries.put("Innsbruck, Salzburg, Vienna, Salzkammergut, St Gilgen, St Wolfgang, Mirabell Palace", "Austria");

        /*
        * Azerbaijan 
        */ 
        countries.put("Baku, Shamakhi, Lahij, Sheki", "Azerbaijan");

        /*
        * Bangladesh 
        */ 
        countries.put("Dhaka", "Bangladesh");

        /*
        * Belgium 
        */ 
        countries.put("Bruges, Brussels", "Belgium");
        cities.put("Mini Europe", "Brussels, Belgium");

        /*
        * Bolivia 
        */ 
        countries.put("Chacaltaya, La Paz, Samaipata, Santa Cruz, Titicaca", "Bolivia");

        /*
        * Brazil 
        */ 
        countries.put("Belem, Rio de Janeiro, Mangue Seco, Morro de S\u00e3o Paulo, Petropolis, Iguassu Falls", "Brazil");

        /*
        * Cambodia 
        */ 
        countries.put("Banteay Chhmar, Siem Reap, Phnom Penh, Kbal Spean, Banteay Srei, Phnom Kulen National Park, Preah Vihear, Sambo Prei Kuk, Tonl\u00e9 Sap Lake, Tonle Sap", "Cambodia");
        cities.put("Sovanna Phum", "Phnom Penh, Cambodia");
        cities.put("Angkor Wat, Angkor, Kampong Phluk", "Siem Reap, Cambodia");

        /*
        * Canada 
        */ 
        countries.put("Beacon Hill, Niagara Falls, Niagara, Ottawa, Enchanted Rainforest, Toronto, Vancouver", "Canada");

        /*
        * China 
        */ 
        countries.put("Badaling, Beijing, Chongquin, Guilin, Kaiping Village, Longji Terrace Farms, Macau, Shanghai, Xi'An, Xi\u2019An, Xi\u2019an, Yichang, Yangshuo", "China");
        cities.put("Hanyang Mausoleum, Shaanxi History Museum, Tang Dynasty Mural Hall", "Xi'an, China");
        cities.put("Temple of Heaven, Peking Opera, Forbidden City", "Beijing, China");

        /*
        * Czech Republic 
        */ 
        countries.put("Karlstejn Castle, Prague", "Czech Republic");

        /*
        * Croatia 
        */ 
        countries.put("Split, Dubrovnik, Dalmatia", "Croatia");

        /*
        * Denmark 
        */ 
        countries.put("Copenhagen", "Denmark");

        /*
        * Egypt 
        */ 
        countries.put("Alexandria, Aswan, Cairo, Alf Leila Wa Leila, Giza Pyramids, Elephantine Island, Fayoum, Hurghada, Luxor, Safaga, Sharm el Sheikh, Pyramids of Giza, Karnak Temples", "Egypt");

        /*
        * United Arab Emirates 
        */ 
        countries.put("Ras al-Khaimah, Sharjah, Abu Dhabi, Ajman, Dubai, Fujairah", "United Arab Emirates");
        cities.put("Burj Khalifa, IMG Worlds of Adventure, Gold Souk, Lost Chambers, Atlantis Resort, KidZania", "Dubai, United Arab Emirates");
        cities.put("Yas", "Abu Dhabi, United Arab Emirates");
        cities.put("Jebel Jais", "Ras al-Khaimah, United Arab Emirates");
        // Umm al-Qaiwain appears in no countries key, so a title can reach it only through this
        // entry.
        cities.put("Umm al-Qaiwain", "Umm al-Qaiwain, United Arab Emirates");

        /*
        * England 
        */ 
        countries.put("Bournemouth, Chester, Leeds Castle, Canterbury, Dover, London, Manchester, Oxford, Stratford, Warwick Medieval Castle, Stonehenge, Thames River, Penrith Castle, Castlerigg, Grasmere, Norwich, Alton Towers, Wiltshire, Windsor, Eton, Ullswater, Cumbria, Highclere Castle", "England");

        /*
        * Estonia 
        */ 
        countries.put("Tallinn", "Estonia");

        /*
        * Fiji 
        */ 
        countries.put("Castaway, Deuba Coastal, Lautoka, Suva City, Upper Navua, South Sea Island, Sigatoka", "Fiji");

        /*
        * Finland 
        */ 
        countries.put("Korouoma, Lapland, Ranua Wildlife Park, Rovaniemi", "Finland");

        /*
        * France 
        */ 
        countries.put("Antibes, Arles, Bordeaux, Burgund, C\u00f4tes de Nuits, Cote de Nuits, Fontaine de Vaucluse, Giverny, Luberon, Loire, Lyon, Marseille, Medoc, Nice, Villefranche-sur-Mer, Paris, Saint-Michel, Provence, Pont du Gard, Saint Remy, Seine, Versailles, Margaux", "France");
        cities.put("Arc de Triomphe, Galeries Lafayette, Eiffel Tower, Les Invalides, Lido Cabaret, Louvre, Marais, Mus\u00e9e d\u2019Orsay, Mus\u00e9e d'Orsay, Mus\u00e9e d'Orsay, Montmartre, Montmarte, Montparnasse, Moulin Rouge, St-Ouen Flea Market", "Paris, France");

        /*
        * Georgia 
        */ 
        countries.put("Ananuri, Tbilisi", "Georgia");

        /*
        * Germany 
        */ 
        countries.put("Bavarian Alps, Berlin, Cologne, Dresden, Europa Park, Frankfurt, Hamburg, Kiel, Munich, Rothenburg", "Germany");

        /*
        * Greece 
        */ 
        countries.put("Athens, Corfu, Corinth, Creta, Knossos, Heraklion, Paphos, Santorini, Mount Athos, Dragonissi, Frangias, Kalo Livadi, Agari Bay, Mt Imittos, Tinos, Kefalonia, Marathon, Sahara Resort", "Greece");
        cities.put("Acropolis, Acropolis Museum, Cape Sounio, Athena", "Athens, Greece");

        /*
        * Hawaii 
        */ 
        countries.put("Hana Coast, Maui, Oahu, Grand Circle Island, Waimea Canyon, Wailua River, USS Missouri, Arizona Memorial, Pearl Harbor", "Hawaii");

        /*
        * Hong Kong 
        */ 
        countries.put("Lantau, Kowloon, Ngong Ping, Ocean Park", "Hong Kong");

        /*
        * Hungary 
        */ 
        countries.put("Budapest, Esztergom, Visegrad, Szentendre", "Hungary");

        /*
        * Iceland 
        */ 
        countries.put("Akureyri, Askja Caldera, Dettifoss Waterfall, Gullfoss, Hunting Northern Lights, Reykjavik, Lake M\u00fdvatn, Snaefellsnes Peninsula, Arnarstapi, Kirkjufell Mountain, Riykjavik, Sn\u00e6fellsnes National Park, Dj\u00fapal\u00f3nssandur, Golden Circle, Thorsmork Volcano Hike", "Iceland");

        /*
        * Indonesia 
        */ 
        countries.put("Bali, Batam, Jakarta, Java, Komodo Island, Lembongan Island, Lombok, Toraja, Yogyakarta", "Indonesia");
        cities.put("Ayung River, Denpasar, Jatiluwih Rice Terraces, Mount Batur Sunrise, Perfume, Trunyan, Ubud, Enchanting Tibumana, Tukad Cepung, Tegenungan Waterfalls, Lempuyang Temple, Tirtagangga, Tukad Cepung, Jungle Hopper", "Bali, Indonesia");
        cities.put("Gili Trawangan Island, Mataram, Mount Rinjani", "Lombok, Indonesia");

        /*
        * India 
        */ 
        countries.put("Agra, Ajmer, Bangalore, Bhubaneshwar, Bharatpur, Bishnupur, Delhi, Chennai, Cochin, Goa, Jaipur, Jaigarh, Amber Fort, Kerala, Kochi, Kolkata, Kovalum Beach, Mahabalipuram, Mumbai, Pushkar, Dilwara Temples, Nakki Lake, Trivandrum City, Sundarbans, Elephanta Cave", "India");
        cities.put("Akshardham Temple, Dilli Haat", "Delhi, India");
        cities.put("Taj Mahal", "Agra, India");
        cities.put("Bollywood", "Mumbai, India");

        /*
        * Iran 
        */ 
        countries.put("Tehran", "Iran");

        /*
        * Ireland 
        */ 
        countries.put("Dublin, Killarney, Rock of Cashel, Ennis, Connemara, Cork, Blarney, C\u00f3bh, Cliffs Of Moher, Bunratty, Burren, Galway Bay, Wicklow Mountains", "Ireland");

        /*
        * Israel 
        */ 
        countries.put("Bethlehem, Jericho, Jerusalem, Tel Aviv", "Israel");

        /*
        * Italy 
        */ 
        countries.put("Amalfi Coast, Pompeii, Naples, Capri, Florence, Genoa, Herculaneum, Lake Como, Milan, Padova, Palermo, Pisa, Positano, Rome, Siena, San Gimignano, Serravalle, Sorrento, Taormina, Trentino, Turin, Dolomites, San Remo, Menton, Lake Garda, Vatican, Venice, Verona", "Italy");
        cities.put("Accademia Gallery, Duomo Monumental Complex, Opera del Duomo Museum, Oltrarno, Uffizi", "Florence, Italy");
        cities.put("Sforza Castle", "Milan, Italy");
        cities.put("Gran Caff\u00e8 Gambrinus", "Naples, Italy");
        cities.put("Borghese Gallery, Colosseum, Pantheon, Trastevere", "Rome, Italy");
        cities.put("Ca\u2019 Pesaro, St. Mark\u2019s Basilica, Murano, Burano, Torcello, Saint Mark\u2019s Square, Rialto Bridge, Grand Canal, Ca\u2019 Rezzonico Museum", "Venice, Italy");
        // Italy's countries list also holds "Vatican" at the same length, which
        // inPlaceOfAnotherCountry ignores because it needs a strictly longer place. A title with
        // "Vatican Museums" therefore resolves here to "Vatican City" at zoom 16 and never falls
        // back to Italy.
        cities.put("Vatican", "Vatican City");

        /*
        * Japan 
        */ 
        countries.put("Arashiyama, Hiroshima, Kobe, Miyajima, Mount Fuji, Nagoya, Osaka, Kyoto, Tokyo", "Japan");
        cities.put("Kiyomizudera, Fushimi Inari Shrine", "Kyoto, Japan");
        cities.put("Asakusa, Kabukicho, Tsukiji Fish Market, Shibuya, Shinjuku Golden Gai, Shinjuku", "Tokyo, Japan");
        cities.put("Harukas 300 Observatory", "Osaka, Japan");

        /*
        * Jordan 
        */ 
        countries.put("Aqaba, Amman, Dead Sea", "Jordan");

        /*
        * Korea 
        */ 
        countries.put("Seoul, Andong, Hahoe, Mt. Seoraksan National Park", "Korea");
        cities.put("Alive Museum, Bukchon Hanok Village, Tower Observatory, Grevin Living Waxwork Museum, Lotte World, Love Museum, Teseum Teddy Bear Museum, Dynamic Maze", "Seoul, Korea");

        /*
        * Latvia 
        */ 
        countries.put("Gauja National Park, Riga, Rundale Palace", "Latvia");

        /*
        * Lithuania 
        */ 
        countries.put("Vilnius, Trakai", "Lithuania");

        /*
        * Malaysia 
        */ 
        countries.put("Borneo, Desaru Coast Adventure Waterpark, Georgetown, Johore Bahru, Kota Kinabalu, Kota Bharu, Kuala Lumpur, Kuching, Lake Chini, Langkawi, Pulau Payar Marine Park, Penang Hill, Penang, Sarawak, Terengganu, Kampong Bharu, Sunway Lagoon", "Malaysia");
        cities.put("Petronas Twin Towers, Kuala, KL Tower Mini Zoo", "Kuala Lumpur, Malaysia");

        /*
        * Maldives 
        */ 
        countries.put("Mal\u00e9", "Maldives");

        /*
        * Malta 
        */ 
        countries.put("Gozo", "Malta");

        /*
        * Mexico 
        */ 
        countries.put("Acapulco, Mexico City, Cancun", "Mexico");

        /*
        * Montenegro 
        */ 
        countries.put("Montenegro", "Montenegro");

        /*
        * Morocco 
        */ 
        countries.put("Agadir, Atlas Mountains, Fez, Fez Medina, Marrakech, Tangier, Toubkal", "Morocco");
        cities.put("Yves Saint Laurent Museum", "Marrakech, Morocco");

        /*
        * Myanmar 
        */ 
        countries.put("Bagan, Mandalay, Yangon", "Myanmar");

        /*
        * Nepal 
        */ 
        countries.put("Kathmandu, Katmandu", "Nepal");

        /*
        * Netherlands 
        */ 
        countries.put("Amsterdam, Rotterdam, Delft, The Hague, Holland, Keukenhof, Marken, Volendam, Edam", "Netherlands");
        // String.contains is case-sensitive, so the lowercase spelling needs its own entry to
        // match a lowercase title.
        cities.put("A'DAM, amsterdam, Rijksmuseum, Heineken Experience, Heineken Brewery Experience, Diamond Museum, Moco Museum, Red Light Secrets Museum, Van Gogh Museum", "Amsterdam, The Netherlands");

        /*
        * New Zealand 
        */ 
        countries.put("Auckland, Central Otago, Queenstown, Arthur\u2019s Pass, Otago Peninsula, Rotorua", "New Zealand");

        /*
        * Norway 
        */ 
        countries.put("Oslo, Vigeland Sculpture Park, Holmenkollen", "Norway");

        /*
        * Oman 
        */ 
        countries.put("Muscat", "Oman");

        /*
        * Panama 
        */ 
        countries.put("Panama City", "Panama");

        /*
        * Peru 
        */ 
        countries.put("Lima, Pachacamac Temple Ruins", "Peru");

        /*
        * Philippines 
        */ 
        countries.put("Anilao, Bohol Island, Cebu City, Cebu-Mactan, Corregidor Island, Las Casas Filipinas Bataan, Manila, Mactan Island, Mount Pinatubo, Taal Heritage, San Benito Resort", "Philippines");

        /*
        * Portugal 
        */ 
        countries.put("Albufeira, Algarve, Douro Valley, Funchal, Lisbon, Porto, F\u00e1tima, Obidos, Olisipo, Batalha, Alcoba\u00e7a, Loule Market, Nazare, Madeira, Shanti Niketan, Tagus, Sintra", "Portugal");

        /*
        * Poland 
        */ 
        countries.put("Auschwitz Birkenau, Auschwitz, Dunajec River, Gdansk, Krakow, Oliwa, Gdynia, Sopot, Warsaw, Oskar Schindler Factory", "Poland");
        cities.put("Westerplatte Peninsula", "Gdansk, Poland");

        /*
        * Russia 
        */ 
        countries.put("Moscow, St. Petersburg", "Russia");

        /*
        * Scotland 
        */ 
        countries.put("Edinburgh, Glasgow, Orkney, Iona, Inverness, Isle of Skye, Outer Hebrides, Palace of Holyroodhouse, Thames River", "Scotland");

        /*
        * Singapore 
        */ 
        countries.put("Changi Airport, Geylang, Jurong Bird Park, Sentosa, FunVee, OCBC Skyway, Madame Tussauds, Marina Bay, Maritime Experiential Museum, Grand Whisky Collection, Tiong Bahru, Adventure Cove Water-park, Maritime Museum, SEA Aquarium, Rumah Kim Choo, Gardens By The Bay", "Singapore");

        /*
        * Slovakia 
        */ 
        countries.put("Bratislava", "Slovakia");

        /*
        * South Africa 
        */ 
        countries.put("Addo Elephant Park, Aquila Wildlife Safari, Cape Town, Cape Point, Johannesburg, Soweto", "South Africa");

        /*
        * Spain 
        */ 
        countries.put("Andalucia, Barcelona, Benalmadena, Benidorm, Bilbao, Cala D\u2019Or, Cantabria, Cartagena, Catlanza, Cordoba, Corralejo, Costa Adeje, Costa Brava, Costa Caleta, Costa Del Sol, Costa Teguise, El Arenal, Famara, Fuengirola, La Graciosa, Mallorca, Girona, Gran canaria, Gran Canaria, gran Canaria, Figueres, Fuerteventura, Ibiza, Lanzarote, Las Palmas, Lobos, Loro Park, Lloret de Mar, Madrid, Malaga, Mundomar Marine Park, Granada, Papagayo, Poema del Mar, Santander, Seville, Tenerife, Teide, Toledo, Valencia, Torremolinos Crocodile Park, Jerez, Cadiz, Selwo Safari Park, Ronda", "Spain");
        cities.put("Alhambra, Alhambra Palace, Generalife", "Granada, Spain");
        cities.put("Casa Batll\u00f3, Oller del Mas, Palafolls, Park Guell, Park G\u00fcell, Sagrada Fam\u00edlia, Sagrada Familia, Casa Vicens, Gaudi Crypt, G\u00fcell Colony, Barceloneta Beach, Montjuic Mountain, Gaudi Experience, Illa Fantasia Water Park", "Barcelona, Spain");
        cities.put("PortAventura, Port Aventura", "Tarragona, Spain");
        cities.put("Forestal Park, Palma De Mallorca, Hidro Park, Palma Aquarium", "Mallorca, Spain");
        cities.put("LanzaXtreme, Timanfaya", "Lanzarote, Spain");
        cities.put("Prado Museum, Prado, Reina Sof\u00eda, San Lorenzo de El Escorial", "Madrid, Spain");
        cities.put("Tablao Palacio", "Sevilla, Spain");

        /*
        * Sri Lanka 
        */ 
        countries.put("Colombo", "Sri Lanka");

        /*
        * Sweden 
        */ 
        countries.put("Gothenburg, Stockholm", "Sweden");

        /*
        * Switzerland 
        */ 
        countries.put("Bern, Geneva, Lucerne, L\u00fctschine River, Interlaken, Mount Hoher Kasten, Mount Titlis, Rhine Valley, See Chamonix, Mont Blanc, Stanserhorn, Stein am Rhein, Swiss Mountain, Zurich, Z\u00fcrich", "Switzerland");

        /*
        * Taiwan 
        */ 
        countries.put("Beitou, Taipei, Yangmingshan", "Taiwan");

        /*
        * Thailand 
        */ 
        countries.put("Angthong Marine Park, Bangkok, Chao Phraya, Chiang Mai, Chiang Rai, Damnoen Saduak, Hua Hin, Krabi Airport, Ao Nang, Nopparat, Karen Hill Tribe, Koh Samui, Tiger Cave Temple, Rainforest Hike, Emerald Crystal Lagoon, Ko-Kret Island, Lampang, Lampoon, Phang Nga Bay, Phuket, Pattaya, Cartoon Network Amazone Water Park, Chachoengsao, Kanchanaburi, Koh Larn, Koh Tao, Koh Nang Yuan, Ayutthaya, Tuk-Tuk, King Cruiser Reef, Shark Point, Koh Dok Mai, Khao Sok, Khlong Lat Mayom, Khlong Mahasawat, Koh Khai Nuk Island, Mae Tang River, Lisu Village, Nong Nooch, Doi Tung, Wat Phra That Doi Tung, Hill Tribes, Mae Sai, Koh Lanta Yai, Pico Beach, Phi Phi Island, Bamboo Island, Maya Cave, Sukhothai, Thai Royal Military Academy, Khao Khanab, Koh Hong, Siam Niramit Show, Sam Roi Yod National Park, Phra Nang Bay, Tup Island, Chicken Island, Poda Island", "Thailand");

        /*
        * Turkey 
        */ 
        countries.put("Bodrum, Cappadocia, Dalyan, Istanbul, Marmaris", "Turkey");

        /*
        * Ukraine 
        */ 
        countries.put("Kiev, Kyiv", "Ukraine");

        /*
        * United Kingdom 
        */ 
        cities.put("ArcelorMittal Orbit, Brixton, Buckingham Palace, Greenwich, Hampton Court Palace, Kensington Palace, Kia Oval Ground, The Shard, Thai Square, Cutty Sark, British Museum, National Gallery, Arsenal Museum, St Paul\u2019s Cathedral, Thames, River Red Rover, Westminster Abbey", "London, United Kingdom");
        // No countries entry has the value "United Kingdom", so the second loop of mapProduct
        // never takes those words from a title as a country. These locations are reached only
        // through a landmark match.
        cities.put("Blenheim Palace", "Woodstock, Oxfordshire, England, United Kingdom");
        cities.put("Belfast, Game of Thrones", "Northern Ireland, United Kingdom");
        cities.put("Cardiff, Wales", "Wales, United Kingdom");
        // With no comma in the location, split(", ")[0] in inPlaceOfAnotherCountry yields the
        // whole "United Kingdom", which is no country's place.
        cities.put("Gibraltar", "United Kingdom");
        cities.put("Montserrat", "United Kingdom");

        /*
        * USA 
        */ 
        countries.put("Anaheim, Annapolis, Antelope Canyon, Audubon, Baltimore, Boggy Creek, Boston, California, Cape Cod, Cambridge, Chicago, Cincinnati, Colorado River, Coyote Canyon, Crystal River, Dallas, Denver, Florida, Grand Canyon, Houston, Laguna Beach, Las Vegas, Vegas, Los Angeles, Marina del Rey, Newport Beach, Mount Rushmore, Orange County, San Francisco, Miami, Mount Vernon, Nashville, Memphis, New Orleans, New York, Norfolk, Orlando, Palm Springs, Phoenix, San Diego, Seattle, Sedona, Sonoran Desert, Red Rock Canyon, Santa Monica, Sonoma Valley, Tiffany's Cabaret, Ithaca, Sawgrass Recreation Park, Washington D.C., Washington, Wynwood", "USA");
        cities.put("Alcatraz, S.F., Golden Gate Park, Golden Gate, Fisherman\u2019s Wharf, Haight, Ashbury", "San Francisco, California, USA");
        cities.put("Fells Point", "Baltimore, USA");
        cities.put("New England", "Boston, MA, USA");
        cities.put("Universal Studios Hollywood, L.A., Hollywood", "Los Angeles, California, USA");
        // "Queens" here is the case inPlaceOfAnotherCountry screens. In "Queenstown jet boat" it
        // finds New Zealand's "Queenstown", and neither test ties it to "New York City, USA", so
        // the landmark is skipped. The second loop then yields "Queenstown, New Zealand" at zoom
        // 10.
        cities.put("American Museum of Natural History, Broadway, Bronx, Central Park, East Side, Brooklyn, Chelsea, Flatiron District, Greenwich Village, Ground Zero, Harlem, Queens, Liberty Island, Ellis Island, Battery Park, Little Italy, Manhattan, MoMA, Museum of Modern Art, Harbor, Clipper City, Metropolitan Museum, NY , One World Observatory, Statue of Liberty, Times Square, Yankee Stadium, Wall Street, NYC, Rockefeller Center, 42nd Street, Grand Central", "New York City, USA");
        cities.put("Butterfly Park", "Portland, Oregon, USA");
        cities.put("One Liberty Observation Deck, Philly", "Philadelphia, PA, USA");
        cities.put("Warner Bros. Studio, Warner Bros Studios", "Burbank, California, USA");
        cities.put("USS Midway Museum", "San Diego, California, USA");
        cities.put("DC Capitol Hill, D.C.", "Washington D.C., USA");
        cities.put("Corktown", "Detroit, Michigan, USA");
        cities.put("MGM Grand Hotel, MGM Grand", "Las Vegas, Nevada, USA");
        cities.put("Steamboat Natchez", "New Orleans, Louisiana, USA");
        cities.put("Everglades, Biscayne Bay, Clearwater Beach, Flamingo Gardens, Gatorland, Kennedy Space Center, Key West, Fun Spot America", "Florida, USA");

        /*
        * Vietnam 
        */ 
        countries.put("Bai Dinh, Dai Nam Theme Park, Fansipan Mountain, Halong Bay, Hanoi, Hon Mun Island, Nha Trang, Ho Chi Minh, Hoi An, Hue City, Mekong, Perfume River, Pu Luong, Phu Quoc Island, Quang Ba, Saigon, Tay Ninh, Cu Chi Tunnel, Ta Cu Mountain, Tam Coc, Tam Giang Lagoon", "Vietnam");
        cities.put("Dam Sen, Phun Chau Floating Temple, Bin Quoi Village", "Ho Chi Minh, Vietnam");
    }
	
	/**
	 * Only sets inherited configuration fields; all location matching uses the static tables, so
	 * instances share no per-instance lookup state.
	 */
	public IsangoLocator() {
		sourceType = ConfigDefaults.SOURCE_TYPE_ISANGO;
	    name = "Isango";
	    partnerId = "1878825";
	    productType = "products";
	    // Zooms the map closer than the other affiliate sources.
	    defaultZoom = 10;
	    homeUrl = "https://www.isango.com";
	    trackingUrl = "https://www.jdoqocy.com/click-PUBLISHER_ID-AD_ID";		
	}
	
	
	/**
	 * Picks the longest title match in two passes. The first pass uses landmarks, giving zoom 16
	 * and the mapped location. The second uses places, giving zoom 10 and "place, country", and a
	 * country name alone gives zoom 7. Matching is plain case-sensitive substring search, so a
	 * name can match inside a longer word.
	 */
	@Override
	protected JobPosting mapProduct(JobPosting refJob, JSONObject pr) {
		// The superclass builds the posting from the JSON product; this method only adds location
		// fields to what it returns.
		JobPosting p = super.mapProduct(refJob, pr);

	    // A product the superclass rejected stays rejected; null is passed straight through.
	    if(p == null)
	        return p;
	    
	    // The title is the only text searched, so a posting without one keeps whatever location
	    // the superclass gave it.
	    String title = p.getValue("title");
	    if(title == null)
	        return p;
	    
	    // Find city.
	    String city = null;
	    // Only the second loop writes country; only the first writes location.
	    String country = null;
		String location = null;
		// Landmark names are tried before anything in countries, so a landmark match wins even
		// over a longer place name. For "Colosseum tour from Florence", "Colosseum" resolves to
		// "Rome, Italy", and the Florence entry in countries is never consulted. A landmark name
		// that is only part of a longer place name of another country in the title is skipped.
		for(Iterator keys = cities.keySet().iterator(); keys.hasNext(); ) {
			String names = (String)keys.next();
			// Names are separated by exactly comma plus space; any other separator would leave two
			// names fused into one that must appear verbatim in the title.
			String [] nameList = names.split(", ");
			for(String name: nameList) {
				// A landmark must both appear in the title and not be merely part of a longer
				// foreign place name there.
				if(!title.contains(name) || inPlaceOfAnotherCountry(title, name, (String)cities.get(names)))
			        continue;

			    // Longer names win, so "Prado Museum" beats "Prado" for the same title. The
			    // comparison is strict, so between equal-length names the first one met is kept.
			    // HashMap iteration order is unspecified, which means ties across different keys
			    // may resolve either way.
			    if(city == null || city.length() < name.length()) {
			    	// location is taken together with city so both always come from the same
			    	// winning entry.
			    	location = (String)cities.get(names);
			        city = name;
			    }
				
			}
		}

		if(city != null) {
		    // Short matches such as "Prado" (5), "D.C." (4) or "Yas" (3) set the location but not
		    // the company. "Taj Mahal" (9) sets company "Taj Mahal", location "Agra, India" and
		    // zoom 16.
		    if(city.length() > 5)
		        p.putValue("company", city);
		    // Trace for "Washington D.C. tour": "D.C." matches, and the longer "Washington D.C."
		    // is in the USA list while the location contains "USA", so it is kept. The result is
		    // location "Washington D.C., USA" at zoom 16, with no company.
		    p.putValue("location", location);
		    // The landmark pass returns here, so the countries table is never read when any
		    // landmark matched.
		    p.putValue("zoom", "16");
		    return p;
		}	    
	    
		
	    // Fallback pass over every country entry, tracking the longest matching place name
	    // together with its country.
	    for(Iterator keys = countries.keySet().iterator(); keys.hasNext(); ) {
	    	    String place = (String)keys.next();
	    	    String thisCountry = (String)countries.get(place);
	    		// A country named in the title counts only while no place has matched, since a
	    		// place match is more precise. A country set here can still be replaced when a
	    		// later entry's place matches. Once city is set, country names in later entries
	    		// are ignored.
	    		if(city == null && title.contains(thisCountry) && (country == null || country.length() < thisCountry.length())){
	    			country = thisCountry;
	    		}
	    	        
	        // Now places of this country.
	        for(String name: place.split(", ")) {
	            // Same case-sensitive substring test as the landmark pass, with no check for the
	            // name sitting inside a longer word.
	            if(!title.contains(name))
	            	continue;

	            // Longest place wins across all countries, and the country is switched with it.
	            // For "Washington D.C." the 15-character name beats "Washington".
	            if(city == null || city.length() < name.length()) {
	            	country = thisCountry;
	                city = name;
	            }
	        }
	    }

	    // No place matched, so the location is just the country at a wide zoom. country stays null
	    // when the title names no country either.
	    if(city == null) {
	        p.putValue("location", country);
	        p.putValue("zoom", "7");
	        return p;
	    }
	    // Example: "Hoi An lantern walk" matches no landmark and matches the Vietnam place "Hoi
	    // An". That gives location "Hoi An, Vietnam" at zoom 10, with no company set on this path.
	    p.putValue("location", city + ", " + country);		    
	    p.putValue("zoom", "10");

	    
		return p;
	}


	/**
	 * Whether the title holds a longer place name that contains the landmark name, as "Queenstown"
	 * holds "Queens", and that place lies only in countries other than the landmark's. A country is
	 * the landmark's when its location names it or its first part is one of that country's places,
	 * as "London, United Kingdom" is for the "Thames River" of England.
	 */
	private static boolean inPlaceOfAnotherCountry(String title, String name, String location) {
	    // Becomes true once a qualifying place outside the landmark's country is found. It is only
	    // returned if no place of the landmark's own country turns up anywhere in the scan.
	    boolean other = false;
	    for(Iterator keys = countries.keySet().iterator(); keys.hasNext(); ) {
	        String places = (String)keys.next();
	        // Same ", " separator as in mapProduct. The full list is kept so the second test can
	        // look up the location's first part in it.
	        String[] placeList = places.split(", ");
	        for(String place: placeList) {
	            // A place qualifies only if it is strictly longer than the landmark, contains it
	            // and appears in the title. A place equal to the landmark, such as Italy's
	            // "Vatican", is therefore ignored.
	            if(place.length() <= name.length() || !place.contains(name) || !title.contains(place))
	                continue;
	            // One qualifying place in the landmark's own country settles the answer as false
	            // at once. That happens whatever foreign places were seen earlier, so HashMap
	            // order does not change the result. "Thames River" sits in both the England and
	            // Scotland lists, yet "Thames" stays a London landmark either way.
	            if(location.contains((String)countries.get(places))
	                    || Arrays.asList(placeList).contains(location.split(", ")[0]))
	                return false;
	            // Not returned yet, since a later entry may still tie the landmark to its own
	            // country.
	            other = true;
	        }
	    }
	    // False too when no longer place containing the landmark appears in the title at all.
	    return other;
	}

	/**
	 * Returns the superclass's static paramMap, so this source uses the same parameter map as that
	 * class.
	 */
	@Override
	public Map getParamMap() {
		return AffiliateSearchProvider.paramMap;
	}

}
