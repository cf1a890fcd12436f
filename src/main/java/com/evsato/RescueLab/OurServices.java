/*
 * Shows a fixed, in-app list of two laboratory service descriptions and opens a detail screen for
 * the one tapped. getData builds the list in memory before the RecyclerView's adapter is created,
 * and the adapter reports row taps back to this activity. onRowClicked passes the chosen entry to
 * OurServicesDetail through the static Common.serviceData rather than through the Intent. No
 * network request is involved.
 */
package com.evsato.RescueLab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsato.RescueLab.Adapter.OurServices_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.OurServicesModel;

import java.util.ArrayList;

/**
 * Implementing RecyclerViewClickListner lets the adapter call back with the position of the tapped
 * row.
 */
public class OurServices extends AppCompatActivity implements RecyclerViewClickListner {
    RecyclerView view;
    OurServices_Adapter adapter;
    /**
     * Holds the service entries in display order. The same reference goes to the adapter and is
     * indexed by onRowClicked, so row n on screen is list.get(n).
     */
    ArrayList<OurServicesModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_services);
        // getData must run before the adapter is built below; until then list is still null.
        getData();

        view = findViewById(R.id.services_recyclerview);
        // setHasFixedSize(true) tells RecyclerView that item changes do not change its own size,
        // so it can skip a full layout pass. The list does not change after onCreate here.
        view.setHasFixedSize(true);
        view.setLayoutManager(new LinearLayoutManager(this));

        // The third argument makes this activity the click listener, so row taps come back to
        // onRowClicked.
        adapter = new OurServices_Adapter(this, list, this);
        view.setAdapter(adapter);
    }


    /**
     * Creates a new list on each call and adds two entries in on-screen order: clinical chemistry
     * first, histopathology second. Each entry takes three strings and a drawable id, and
     * OurServicesDetail reads the short text, long text and image id through the model's getters.
     */
    public void getData() {
        list = new ArrayList<>();

        // The texts are fixed English strings joined with +. Each "\n" starts a new line in the
        // TextView that shows them, and the text is kept exactly as written, trailing spaces
        // included.
        list.add(new OurServicesModel("CLINICAL CHEMISTRY ","Clinical Chemistry Tests Laboratory tests demonstrating the presence of physiologically "
                + "significant substances in the blood, urine, tissue, and body fluids with application to the diagnosis "
                + "or therapy of disease. Clinical chemistry and Immunology are the back bone of any modern diagnostic lab.",
                "Clinical chemistry refers to the biochemical analysis of body fluids. It uses chemical reactions to determine the levels of various chemical compounds in bodily fluids. "
                       +"Several simple chemical tests are used to detect and quantify different compounds in blood and urine, the most commonly tested specimens in clinical chemistry.\n"
                        + "Techniques such as spectrophotometry, immunoassays, and electrophoresis are also used in clinical chemistry to measure the concentration of substances such as glucose, "
                        +"lipids, enzymes, electrolytes, hormones, proteins, and other metabolic products present in human blood and urine.  "
                + "Most common clinical chemistry tests (used on blood and urine specimens), including some of the uses and indications:\n"
                + "Blood glucose: blood sugar, levels indicate how the body handles glucose.\n"
                +"Electrolytes include sodium, potassium, chloride, bicarbonate, calcium, phosphorus, and magnesium. Measuring electrolytes can specifically indicate certain metabolic and kidney disorders.\n"
                +"Enzymes are released into the blood by organs that are damaged or diseased. The type of enzyme released can indicate which organ is affected:\n"
                +"Rescue Lab offers a comprehensive menu of standard laboratory tests. Our clinical chemistry tests are available for clinical diagnostics and research studies.\n"
                +"Rescue Lab perform many common chemistry and immunology tests, dramatically reducing reporting time. Rescue Lab is equipped with highly well-known machines. Using these instruments enables us to maintain the same high-standard of quality across Pakistan.",R.drawable.s1));

        list.add(new OurServicesModel("HISTOPATHOLOGY ","Rescue Lab has a long history of excellence in Histopathology. The department of Histopathology "
                + "is staffed with well-known histopathologist.  \nRescue Lab receives biopsy specimens from all over Pakistan. "
                + "Specimens are transported to our lab in completely sealed plastic containers with 10% buffered formalin. ",
                "The specimens are grossed by histopathologist. Most biopsies are reported within 3 days. Unusual and challenging cases are "
                    +"signed out after discussion and consultation among pathologists. Unexpected or urgent reports are communicated to the referring physician directly by the pathologists. The department is very active and growing up day by day depending upon quality reporting. \n"
                    +"A hematology test is a measurement of blood to help diagnose and monitor many conditions. Hematologists and hematopathologists are highly \ttrained \thealthcare \tproviders "
                    +"\twho specialize in diseases of the blood and blood "
                    +"components. These include blood and bone marrow cells. Hematological tests can help diagnose anemia, infection, hemophilia, bloodclotting disorders, and leukemia.\n"
                    +"Rescue Lab performs routine hematology testing, limited coagulation, and various body \nfluid testing and analysis. The testing utilizes the latest technologies to provide the most accurate results.\n"
                    +"Complete blood counts (CBC) provides white blood cell results (white blood cell count, differential cell count and leukocyte morphology), red cell results (red cell count, hemoglobin concentration, hematocrit, red cell indices and red cell morphology), platelet results (platelet count, mean platelet volume and smear estimate. The CBC test is performed using 3-part Automated Hematology Analyzes. These instruments flag any samples with suspected abnormalities, which are then double checked.\n"
                    +"The Hematology Laboratory also performed body fluid analysis including: \n"
                    +"\u2022\tAutomated Urinalysis with the IRIS \n"
                    +"\u2022\tRapid pregnancy screening \n"
                    +"\u2022\tStool analyses for occult blood \n"
                    +"\u2022\tJoint fluid analyses for crystal evaluation, cell counts, WBC differentials \n"
                    +"\u2022\tCell counts and WBC differentials on CNS, pleural and ascetic fluids \n"
                    +"Hematology is the specialty responsible for the diagnosis and management of a wide range of benign and malignant disorders of the red and white blood cells, platelets and the coagulation system in adults and children. Hematology is a rapidly advancing field of pathology which requires the use of advanced instruments and techniques. \n"
                    +"Rescue Lab provides a comprehensive clinical and laboratory diagnostic service. Expertise within the team covers the areas of haemato-oncology, stem cell transplantation, hemostasis and thrombosis, general consultative and diagnostic hematology. \n"
                    +"Rescue Lab also works closely with child health teams to support the diagnosis and management \tof \tchildren \twith \nhaematological problems and with immunology to provide highly specialist diagnostic services. \n",R.drawable.s2));
    }

    /**
     * position is the index the adapter reports for the tapped row, counted from zero.
     */
    @Override
    public void onRowClicked(int position) {
        // Common.serviceData is set before startActivity, so OurServicesDetail finds the chosen
        // entry when its onCreate runs. A later tap overwrites it.
        Common.serviceData=list.get(position);
        startActivity(new Intent(OurServices.this,OurServicesDetail.class));
    }

    @Override
    public void onViewClickes(View view, int position) {

    }
}
